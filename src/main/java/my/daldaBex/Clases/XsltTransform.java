/*
 * Applies an XSLT stylesheet to an XML file and writes the result to an output file, reporting
 * success or failure as a boolean instead of throwing.
 */
package my.daldaBex.Clases;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XsltTransform {
public XsltTransform() {}

	public boolean Transform(String pathXSLT, String pathXML, String pathSalida){
		
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The stylesheet is compiled first, so a bad stylesheet fails before the input is
			// parsed or the output is opened.
			Transformer transformer = tFactory.newTransformer(new StreamSource(pathXSLT));
			SAXParserFactory spFactory = SAXParserFactory.newInstance();
			// The input goes through a namespace-aware SAX reader with external entities and
			// external DTD loading turned off, rather than a plain StreamSource.
			spFactory.setNamespaceAware(true);
			spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader reader = spFactory.newSAXParser().getXMLReader();
			SAXSource source = new SAXSource(reader, new InputSource(pathXML));
			// try-with-resources closes the stream even when the transform throws, but the file is
			// already created or truncated, so a failed run can leave it partial or empty.
			try (FileOutputStream salida = new FileOutputStream(pathSalida)) {
				transformer.transform(source, new StreamResult(salida));
			}
		} catch (IOException e) {
			return false;
		} catch (TransformerException e) {
			return false;
		} catch (ParserConfigurationException e) {
			return false;
		} catch (SAXException e) {
			return false;
		}
		return true;
	}
}
