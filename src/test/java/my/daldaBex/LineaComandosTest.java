package my.daldaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;

/**
 * La linea de comandos tal como la usan sus usuarios: un proceso java aparte
 */
public class LineaComandosTest {

    /**
     * Holds the last run's printed output. It serves as the assertion message, so a failure shows
     * what the program printed.
     */
    private String salida;

    @After
    public void limpiar() {
        Cuentas.borrar("norm2008");
        Cuentas.borrar("bas2015");
    }

    private int ejecutar(File fichero, String opcion) throws Exception {
        // Uses the running JVM's java binary and classpath so the child sees the same classes.
        // Stderr is merged into stdout, and the single stream is read to its end before waiting,
        // so the child cannot block on a full pipe.
        Process proceso = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "my.daldaBex.DaldaBex", "-i", fichero.getAbsolutePath(), opcion)
                .redirectErrorStream(true).start();
        ByteArrayOutputStream texto = new ByteArrayOutputStream();
        InputStream in = proceso.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            texto.write(buffer, 0, n);
        }
        salida = texto.toString();
        // On Unix-like systems the status keeps only its low 8 bits, so exit(-3) reads back as
        // 253. The byte cast turns it back into -3.
        return (byte) proceso.waitFor();
    }

    @Test
    public void fichero2008ValidoSeCortaYElQueRompeSuEsquemaDaMenos3() throws Exception {
        File valido = Cuentas.escribir("norm2008", "Cuenta-04-Norm", "BASICAL_cgel-04-n-2008_2008-12-31", true, Cuentas.NORMAL);
        assertEquals(salida, 0, ejecutar(valido, "-v"));
        // A valid 2008 file must produce the ident header and data files, plus one file per NORMAL
        // section, each with the _norm suffix.
        for (String seccion : new String[]{"cabecera_ident", "datos_ident", "balance", "cuenta", "liquidacion", "memoria"}) {
            assertTrue(seccion, new File("xml/norm2008/" + seccion + "_norm.xml").exists());
        }
        assertTrue(new File("xml/norm2008/indice.html").exists());
        assertTrue(new File("xml/norm2008/html/Cuenta-04-Norm-2008_balance.xsl").exists());

        // Reuses the norm2008 name. Without Entidad, the run must exit with -3.
        File sinEntidad = Cuentas.escribir("norm2008", "Cuenta-04-Norm", "BASICAL_cgel-04-n-2008_2008-12-31", false, Cuentas.NORMAL);
        assertEquals(salida, -3, ejecutar(sinEntidad, "-v"));
    }

    @Test
    public void fichero2015GeneraLasPaginas() throws Exception {
        File fichero = Cuentas.escribir("bas2015", "Cuenta-Bas", "BASICAL_cgel-bas_2015-01-01", true, Cuentas.NORMAL);
        assertEquals(salida, 0, ejecutar(fichero, "-v"));
        // The run must print the path of the generated index page.
        assertTrue(salida, salida.contains("xml" + File.separator + "bas2015" + File.separator + "html" + File.separator + "indice.html"));
        assertTrue(Cuentas.leer("xml/bas2015/html/indice.html").contains("Concello de Proba"));
        assertTrue(Cuentas.leer("xml/bas2015/html/balance.html").contains("Bal-valor"));
        assertTrue(Cuentas.leer("xml/bas2015/html/memoria.html").contains("Mem-valor"));
        assertTrue(new File("xml/bas2015/html/estiloHTML.css").exists());
    }
}
