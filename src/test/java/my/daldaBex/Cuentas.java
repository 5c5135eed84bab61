package my.daldaBex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Ficheros de cuentas de prueba y limpieza de lo que el programa escribe
 */
class Cuentas {

    /**
     * These are the four sections of a normal or simplified account, and the six sections used for
     * 2008 basic accounts.
     */
    static final String[] NORMAL = {"Bal", "Cta", "LiqPpto", "Mem"};
    static final String[] BASICO_2008 = {"LiqPpto", "EjePpto", "Tes", "EstConcBanc", "End", "OpsNoPres"};

    /**
     * Escribe un fichero de cuentas: Entidad (si se pide) y cada seccion con el valor "seccion-valor"
     */
    static File escribir(String nombre, String raiz, String identificador, boolean conEntidad, String... secciones) throws IOException {
        // The declared ISO-8859-1 encoding must match the bytes written below. The identifier goes
        // into noNamespaceSchemaLocation, which decides the model and year.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<" + raiz
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"" + identificador + "\">\n");
        // Leaving out Entidad yields a file that fails validation (-2 direct, -3 from the command
        // line).
        if (conEntidad) {
            xml.append("<Entidad><Nombre>Concello de Proba</Nombre></Entidad>\n");
        }
        for (String seccion : secciones) {
            // For example, "Bal" becomes <Bal><Importe>Bal-valor</Importe></Bal>.
            xml.append("<" + seccion + "><Importe>" + seccion + "-valor</Importe></" + seccion + ">\n");
        }
        xml.append("</" + raiz + ">\n");
        // A new folder on each call lets two files share a name. borrar never removes these
        // folders.
        File carpeta = Files.createTempDirectory("cuentas").toFile();
        File fichero = new File(carpeta, nombre + ".xml");
        Files.write(fichero.toPath(), xml.toString().getBytes(StandardCharsets.ISO_8859_1));
        return fichero;
    }

    static String leer(String ruta) throws IOException {
        // Reads as UTF-8 although the input is ISO-8859-1; the test text is ASCII, so both decode
        // alike.
        return new String(Files.readAllBytes(new File(ruta).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Borra lo que el programa escribe en xml/ y visorweb/ para el fichero indicado
     */
    static void borrar(String nombre) {
        borrar(new File("xml" + File.separator + nombre));
        new File("xml" + File.separator + nombre + ".xml").delete();
        new File("visorweb" + File.separator + nombre + ".xml").delete();
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. listFiles is null for
     * plain files and missing paths.
     */
    private static void borrar(File f) {
        File[] hijos = f.listFiles();
        if (hijos != null) {
            for (File hijo : hijos) {
                borrar(hijo);
            }
        }
        f.delete();
    }
}
