/*
 * Reads a configuration XML of modelo elements with the DOM parser and turns the entry matching a
 * year and model name into data objects: FicheroVisor items from its fichero elements, or a
 * DatosSeccion from its seccion elements. In path attributes, each (/) marker becomes the platform
 * separator and each nombreFichero becomes the given file name. readTagXML stands apart and
 * returns the text of the first element with a given tag in any XML file.
 */
package my.daldaBex.Clases;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReadXml {
	public ReadXml() {}
	
	/**
	 * Returns one FicheroVisor per fichero element under every modelo whose anio and nombre match,
	 * or an empty list when none match. Any parse or number error is rethrown wrapped in
	 * RuntimeException.
	 */
	public ArrayList<FicheroVisor> getDatosFicherosVisor(String ruta, Integer anio, String modelo, String nomFichero){
		try {
			ArrayList<FicheroVisor> visores = new ArrayList<FicheroVisor>();

			File file = new File(ruta);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(file);
			doc.getDocumentElement().normalize();
			NodeList modelosList = doc.getElementsByTagName("modelo");
			
			for (int i = 0; i < modelosList.getLength(); i++) {
				Node nNode = modelosList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					String nombre = eElement.getAttribute("nombre");
					// Parsed for every modelo, matching or not, so a missing or non-numeric anio
					// on any entry makes the whole call fail.
					Integer anioXML = Integer.parseInt(eElement.getAttribute("anio"));
					String rutaOrigen = eElement.getAttribute("rutaOrigen").replace("(/)", File.separator);
					// Example: rutaDestino a(/)nombreFichero with nomFichero x becomes a/x on
					// Unix-like systems and a\x on Windows; String.replace changes every
					// occurrence.
					String rutaDestino = eElement.getAttribute("rutaDestino").replace("(/)", File.separator).replace("nombreFichero", nomFichero);
					if (anio.equals(anioXML) && modelo.equals(nombre)) {
						// getElementsByTagName searches all descendants, not only direct children.
						NodeList ficherosList = eElement.getElementsByTagName("fichero");
						Integer numFicheros = ficherosList.getLength();
						for (int j = 0; j < numFicheros; j++ ) {
							Element eFichero = (Element)ficherosList.item(j);
							FicheroVisor fichVisor = new FicheroVisor();
							fichVisor.setAnio(anioXML);
							fichVisor.setModelo(nombre);
							fichVisor.setRutaOrigen(rutaOrigen);
							fichVisor.setRutaDestino(rutaDestino);
							fichVisor.setNombre(eFichero.getAttribute("nombre"));
							visores.add(fichVisor);
						}
						
					}
				}
			}
			return visores;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the first matching modelo filled with its seccion list, or null when none matches;
	 * errors are wrapped in RuntimeException.
	 */
	public DatosSeccion getDatosSecciones(String ruta, Integer anio, String modelo, String nomFichero){
		try {
			DatosSeccion datosSeccion = new DatosSeccion();
			File file = new File(ruta);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(file);
			doc.getDocumentElement().normalize();
			NodeList modelosList = doc.getElementsByTagName("modelo");
		
			for (int i = 0; i < modelosList.getLength(); i++) {
				Node nNode = modelosList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eModelo = (Element) nNode;
					// The same object is overwritten for each modelo tried, so the match test
					// below reads the values just stored; when nothing matches, that object is
					// discarded and null is returned.
					datosSeccion.setAnio(Integer.parseInt(eModelo.getAttribute("anio")));
					datosSeccion.setModelo(eModelo.getAttribute("nombre"));
					String rutaXSLTOrigen = eModelo.getAttribute("rutaXSLTOrigen").replace("(/)", File.separator);
					String rutaXMLDestino = eModelo.getAttribute("rutaXmlDestino").replace("(/)", File.separator).replace("nombreFichero", nomFichero);
					String rutaXSLTDestino = eModelo.getAttribute("rutaXSLTDestino").replace("(/)", File.separator).replace("nombreFichero", nomFichero);
					String rutaHtmlDestino = eModelo.getAttribute("rutaHtmlDestino").replace("(/)", File.separator).replace("nombreFichero", nomFichero);
					
					datosSeccion.setRutaXSLTOrigen(rutaXSLTOrigen);
					datosSeccion.setRutaXmlDestino(rutaXMLDestino);
					datosSeccion.setRutaXSLTDestino(rutaXSLTDestino);
					datosSeccion.setRutaHtmlDestino(rutaHtmlDestino);
					if (anio.equals(datosSeccion.getAnio()) && modelo.equals(datosSeccion.getModelo())) {
						NodeList ficherosList = eModelo.getElementsByTagName("seccion");
						Integer numFicheros = ficherosList.getLength();
						ArrayList<FicheroSeccion> listaFicheros = new ArrayList<FicheroSeccion>();
						for (int j = 0; j < numFicheros; j++ ) {
							Element eFichero = (Element)ficherosList.item(j);
							FicheroSeccion ficheroSec = new FicheroSeccion();
							ficheroSec.setTag1(eFichero.getAttribute("tag1"));
							ficheroSec.setTag2(eFichero.getAttribute("tag2"));
							ficheroSec.setNomSalida(eFichero.getAttribute("nomSalida"));
							ficheroSec.setNomXSLT(eFichero.getAttribute("nomXSLT"));
							listaFicheros.add(ficheroSec);
						}
						
						datosSeccion.setFicheros(listaFicheros);
						// Stops at the first match, so later entries with the same year and model
						// are ignored.
						return datosSeccion;
					}
				}
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	/**
	 * Returns the text of the first tag element anywhere under the root, or null when the tag is
	 * absent or has no content. It returns an empty string when parsing fails, because errors are
	 * only printed.
	 */
	public String readTagXML(String pathXML, String tag) {
		String codigo = "";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// no se resuelven entidades externas del XML leido
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(pathXML);
			codigo = getTextValue(null, doc.getDocumentElement(), tag);
		} catch (ParserConfigurationException e) {
			System.out.println(e.getMessage());
		} catch (SAXException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
			System.err.println(e.getMessage());
		} 
		return codigo;
	}
	
	/**
	 * Metodo privado que recupera el elemento XML solicitado
	 * @param defaultValue: valor por defecto de la cadena recuperada
	 * @param ele: tipo Elemento XML
	 * @param tagName: elemento XML a filtrar
	 * @return cadena de caracteres con el elemento XML recuperado
	 */
	
	private String getTextValue(String defaultValue, Element ele, String tagName) {
		String textVal = defaultValue;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl.getLength() > 0 && nl.item(0).hasChildNodes()) {
			// Only the first child node is read, so text split by a comment or a nested element
			// yields just the leading part, and an element as first child gives null.
			textVal = nl.item(0).getFirstChild().getNodeValue();
		}
		return textVal;
	}
	
}
