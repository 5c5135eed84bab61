/*
 * Exercises CGELXMLUtil and ReadXml through real files. Each test writes an accounts XML with
 * Cuentas.escribir into a new temporary folder and calls a static utility on its absolute path. It
 * then reads what the utility wrote under the working directory's xml/<name> folder. The
 * "Model,Year" string from extraerAnioYModelo is split on the comma and passed to extraerXML, so
 * the tests rely on that order. After each test, the xml/ and visorweb/ output is deleted for
 * every name in MODELOS_2006_2008.
 */
package my.daldaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Test;

import my.daldaBex.Clases.ReadXml;

public class CGELXMLUtilTest {

    /**
     * Holds the six 2006 and 2008 models. Each row has three columns: the name used both for the
     * file and for the output folder, the root element, and the xsi:noNamespaceSchemaLocation
     * identifier. The 2008 identifiers contain the year and the 2006 ones do not. Tests pick
     * columns by position and also rows by position: row 3 is norm2008 and row 5 is bas2008.
     */
    private static final String[][] MODELOS_2006_2008 = {
        // nombre, raiz, identificador
        {"norm2006", "Cuenta-04-Norm", "cgel-04-n"},
        {"simp2006", "Cuenta-04-Simp", "cgel-04-s"},
        {"bas2006", "Cuenta-04-Bas", "cgel-04-b"},
        {"norm2008", "Cuenta-04-Norm", "BASICAL_cgel-04-n-2008_2008-12-31"},
        {"simp2008", "Cuenta-04-Simp", "BASICAL_cgel-04-s-2008_2008-12-31"},
        {"bas2008", "Cuenta-04-Bas", "BASICAL_cgel-04-b-2008_2008-12-31"},
    };

    @After
    public void limpiar() {
        // Runs after every test, failed ones included, because extraerXML writes into xml/<name>
        // under the working directory and not into the temporary folder.
        for (String[] modelo : MODELOS_2006_2008) {
            Cuentas.borrar(modelo[0]);
        }
    }

    @Test
    public void cadaIdentificadorDaSuModeloYAnio() throws IOException {
        // Each row holds the root element, the schema identifier and the expected result. The
        // result is "Model,Year", or "error,Modelo desconocido" when no pattern fits. For example,
        // "cgel-04-n" under Cuenta-04-Norm gives "Norm,2006" even though it holds no year, while
        // "BASICAL_cgel-04-n-2008_2008-12-31" gives "Norm,2008".
        String[][] casos = {
            {"Cuenta-Norm", "Cuenta-Norm-2019", "Norm,2019"},
            {"Cuenta-Simp", "Cuenta-Simp-2019", "Simp,2019"},
            {"Cuenta-Norm", "BASICAL_cgel-norm_2015-01-01", "Norm,2015"},
            {"Cuenta-Simp", "BASICAL_cgel-simp_2015-01-01", "Simp,2015"},
            {"Cuenta-Bas", "BASICAL_cgel-bas_2015-01-01", "Bas,2015"},
            {"Cuenta-04-Norm", "BASICAL_cgel-04-n-2008_2008-12-31", "Norm,2008"},
            {"Cuenta-04-Simp", "BASICAL_cgel-04-s-2008_2008-12-31", "Simp,2008"},
            {"Cuenta-04-Bas", "BASICAL_cgel-04-b-2008_2008-12-31", "Bas,2008"},
            {"Cuenta-04-Norm", "cgel-04-n", "Norm,2006"},
            {"Cuenta-04-Simp", "cgel-04-s", "Simp,2006"},
            {"Cuenta-04-Bas", "cgel-04-b", "Bas,2006"},
            {"Cuenta-Norm", "otro-modelo", "error,Modelo desconocido"},
        };
        for (String[] caso : casos) {
            // Every case uses the name "id" and a single Bal section, since only the root and the
            // identifier vary here. Each call gets its own temporary folder.
            File f = Cuentas.escribir("id", caso[0], caso[1], true, "Bal");
            // The identifier is the assertion message, so a failure names the case that broke.
            assertEquals(caso[1], caso[2], CGELXMLUtil.extraerAnioYModelo(f.getAbsolutePath()));
        }
    }

    @Test
    public void seccionesSeCortanTrasOtrasYTesoreriaJuntaTesYEstConcBanc() throws IOException {
        // The normal 2008 model gets the Bal, Cta, LiqPpto and Mem sections, and cutting it must
        // return 0.
        File normal = Cuentas.escribir("norm2008", "Cuenta-04-Norm", MODELOS_2006_2008[3][2], true, Cuentas.NORMAL);
        assertEquals(0, CGELXMLUtil.extraerXML(normal.getAbsolutePath(), new String[]{"Norm", "2008"}));
        // memoria_norm.xml must keep the Mem section and the Entidad block. None of the other
        // normal sections may appear in it.
        String memoria = Cuentas.leer("xml/norm2008/memoria_norm.xml");
        assertTrue(memoria.contains("<Mem><Importe>Mem-valor</Importe></Mem>"));
        assertTrue(memoria.contains("<Entidad>"));
        assertFalse(memoria.contains("<Bal>") || memoria.contains("<Cta>") || memoria.contains("<LiqPpto>"));

        // For the basic 2008 model, Tes and EstConcBanc must both end up in tesoreria_bas.xml. The
        // four other basic sections must stay out of it.
        File basico = Cuentas.escribir("bas2008", "Cuenta-04-Bas", MODELOS_2006_2008[5][2], true, Cuentas.BASICO_2008);
        assertEquals(0, CGELXMLUtil.extraerXML(basico.getAbsolutePath(), new String[]{"Bas", "2008"}));
        String tesoreria = Cuentas.leer("xml/bas2008/tesoreria_bas.xml");
        assertTrue(tesoreria.contains("<Tes><Importe>Tes-valor</Importe></Tes>"));
        assertTrue(tesoreria.contains("<EstConcBanc><Importe>EstConcBanc-valor</Importe></EstConcBanc>"));
        for (String otra : new String[]{"LiqPpto", "EjePpto", "End", "OpsNoPres"}) {
            assertFalse(otra, tesoreria.contains("<" + otra + ">"));
        }
    }

    @Test
    public void cadaXslMuestraUnValorDeSuParte() throws Exception {
        // Captures the stylesheet name from an href of the form ./html/NAME inside each section
        // file. Group 1 is resolved against that model's own xml/<name>/html folder.
        Pattern href = Pattern.compile("href=\"\\./html/([^\"]+)\"");
        int aplicadas = 0;
        for (String[] modelo : MODELOS_2006_2008) {
            boolean basico = modelo[0].startsWith("bas");
            // Basic models get the six BASICO_2008 sections. Normal and simplified models get the
            // NORMAL ones.
            File f = Cuentas.escribir(modelo[0], modelo[1], modelo[2], true, basico ? Cuentas.BASICO_2008 : Cuentas.NORMAL);
            // Turns the result into the two-element array extraerXML takes; for example,
            // "Norm,2006" becomes {"Norm", "2006"}.
            String[] datos = CGELXMLUtil.extraerAnioYModelo(f.getAbsolutePath()).split(",");
            assertEquals(0, CGELXMLUtil.extraerXML(f.getAbsolutePath(), datos));
            File carpeta = new File("xml", modelo[0]);
            // Only files ending in .xml are checked, so the html subfolder and the generated pages
            // are skipped.
            for (String nombre : carpeta.list()) {
                if (!nombre.endsWith(".xml")) {
                    continue;
                }
                File seccion = new File(carpeta, nombre);
                Matcher m = href.matcher(Cuentas.leer(seccion.getPath()));
                assertTrue(nombre, m.find());
                StringWriter pagina = new StringWriter();
                // Applies the referenced stylesheet with the JDK's default TransformerFactory, so
                // each XSL must work from the files copied into that folder.
                TransformerFactory.newInstance().newTransformer(new StreamSource(new File(carpeta, "html/" + m.group(1))))
                        .transform(new StreamSource(seccion), new StreamResult(pagina));
                // The message carries the stylesheet name and the rendered page, so a failure
                // shows what the transform produced.
                assertTrue(m.group(1) + ": " + pagina, pagina.toString().contains(valorEsperado(nombre, modelo[2])));
                aplicadas++;
            }
        }
        // 6 + 6 + 8 en 2006 y 6 + 6 + 7 en 2008
        assertEquals(39, aplicadas);
    }

    /**
     * Valor de la parte que sirve cada fichero de seccion
     */
    private static String valorEsperado(String nombre, String identificador) {
        // The part is the name up to the first '_' if there is one, otherwise up to the '.'. For
        // example, "cabecera_ident_norm.xml" gives "cabecera", and "Cuenta-04-Bas.xml" gives
        // "Cuenta-04-Bas".
        String parte = nombre.substring(0, nombre.indexOf(nombre.contains("_") ? '_' : '.'));
        // Header pages must show the schema identifier. Entity pages must show the Entidad name.
        // Each section page must show its own "-valor" text. Tesoreria is checked through
        // EstConcBanc, and any part not listed falls back to OpsNoPres.
        switch (parte) {
            case "cabecera": return identificador;
            case "datos": case "Cuenta-04-Bas": return "Concello de Proba";
            case "balance": return "Bal-valor";
            case "cuenta": return "Cta-valor";
            case "liquidacion": return "LiqPpto-valor";
            case "memoria": return "Mem-valor";
            case "ejecucion": return "EjePpto-valor";
            case "tesoreria": return "EstConcBanc-valor";
            case "endeud": return "End-valor";
            default: return "OpsNoPres-valor";
        }
    }

    @Test
    public void validaContraEsquemaDelModelo() throws IOException {
        // Sets the static schema path before validating. The test does not restore it, so it stays
        // set for any later test in the same JVM.
        CGELXMLUtil.RutaEsquemas = "esquemas(/)";
        File valido = Cuentas.escribir("valido", "Cuenta-Norm", "Cuenta-Norm-2019", true, Cuentas.NORMAL);
        assertEquals(0, CGELXMLUtil.validaContraEsquema(valido.getAbsolutePath(), new String[]{"Norm", "2019"}));
        // The same 2019 file without Entidad must make validation return -2, where the valid file
        // returned 0.
        File sinEntidad = Cuentas.escribir("sinEntidad", "Cuenta-Norm", "Cuenta-Norm-2019", false, Cuentas.NORMAL);
        assertEquals(-2, CGELXMLUtil.validaContraEsquema(sinEntidad.getAbsolutePath(), new String[]{"Norm", "2019"}));
    }

    @Test
    public void laPaginaGeneradaQuedaEscritaYCerrada() throws Exception {
        // The section file is named balance.xml so that its page lands in html/balance.html next
        // to it in the temporary folder. The stylesheet path is relative to the working directory.
        File seccion = Cuentas.escribir("balance", "Cuenta-Norm", "Cuenta-Norm-2019", true, "Bal");
        File pagina = new File(seccion.getParentFile(), "html" + File.separator + "balance.html");
        CGELXMLUtil.transformaXSLT("xslt" + File.separator + "balance.xslt", seccion.getPath(), pagina.getPath());
        assertTrue(Cuentas.leer(pagina.getPath()).contains("Bal-valor"));
        // Resolves links so the path can be compared with the targets of the /proc/self/fd
        // entries.
        Path escrita = pagina.toPath().toRealPath();
        // Lists this process's open descriptors, which works on Linux only. None of them may still
        // point at the written page once transformaXSLT has returned.
        try (DirectoryStream<Path> abiertos = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : abiertos) {
                try {
                    assertFalse(pagina.getPath(), Files.readSymbolicLink(fd).equals(escrita));
                } catch (IOException e) {
                    // descriptor ya cerrado
                }
            }
        }
    }

    @Test
    public void configuracionQueNoSeLeeEsUnErrorYNoUnModeloSinSecciones() {
        // The real 2008 configuration yields null. A file that cannot be read must instead throw,
        // with a message that names the file, so it can't be mistaken for a null result.
        assertEquals(null, new ReadXml().getDatosSecciones("config" + File.separator + "Secciones.xml", 2008, "Norm", "norm2008"));
        String falta = "config" + File.separator + "NoEsta.xml";
        try {
            new ReadXml().getDatosSecciones(falta, 2015, "Norm", "norm2015");
            fail("Secciones");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoEsta.xml"));
        }
        try {
            // getDatosFicherosVisor must fail the same way on the same missing file.
            new ReadXml().getDatosFicherosVisor(falta, 2015, "Norm", "norm2015");
            fail("FicherosVisor");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoEsta.xml"));
        }
    }
}
