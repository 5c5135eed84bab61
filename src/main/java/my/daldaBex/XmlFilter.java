package my.daldaBex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del selector de ficheros: muestra las carpetas y los ficheros XML
 */
public class XmlFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || getExtension(f).equalsIgnoreCase("xml");
    }

    @Override
    public String getDescription() {
        return "Ficheros XML (*.xml)";
    }

    /**
     * Devuelve la extensión del fichero sin el punto, o "" si no tiene
     *
     * @param f fichero
     */
    public static String getExtension(File f) {
        String nombre = f.getName();
        int i = nombre.lastIndexOf('.');
        if (i > 0 && i < nombre.length() - 1) {
            return nombre.substring(i + 1);
        }
        return "";
    }
}
