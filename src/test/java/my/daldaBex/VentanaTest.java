/*
 * Drives the DaldaBex window through its real buttons. Each test builds the window on the event
 * thread, reads its private Swing fields by reflection, and clicks Examinar and Cargar as a user
 * would. appl.properties is saved before each test and written back afterwards, because choosing a
 * file stores ultimaruta in it. The window is disposed and the norm2019 output is deleted after
 * each test.
 */
package my.daldaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Los trabajos de la ventana, pulsando sus botones bajo la pantalla
 */
public class VentanaTest {

    /**
     * The path is relative to the working directory, and abrir throws if the file is not there.
     */
    private final Path appl = Paths.get("appl.properties");
    private byte[] applOriginal;
    private DaldaBex ventana;

    @Before
    public void abrir() throws Exception {
        applOriginal = Files.readAllBytes(appl);
        AtomicReference<DaldaBex> creada = new AtomicReference<>();
        // Builds the window on the event thread; the AtomicReference carries it back to the test
        // thread.
        SwingUtilities.invokeAndWait(() -> creada.set(new DaldaBex()));
        ventana = creada.get();
    }

    @After
    public void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> ventana.dispose());
        Files.write(appl, applOriginal);
        Cuentas.borrar("norm2019");
    }

    /**
     * Reads a private field of the window by name. A renamed field makes the test throw
     * NoSuchFieldException.
     */
    private Object campo(String nombre) throws Exception {
        Field f = DaldaBex.class.getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(ventana);
    }

    private String texto(String nombre) throws Exception {
        return ((JTextComponent) campo(nombre)).getText();
    }

    /**
     * Pulsa Examinar y aprueba el fichero en el selector que abre
     */
    private void examinar(File fichero) throws Exception {
        JButton examinar = (JButton) campo("jButtonExaminar");
        // Uses invokeLater because the click opens a modal chooser, and doClick does not return
        // until that chooser closes. The loop then polls for up to 200 × 50 ms = 10 s for a
        // showing window that contains a JFileChooser.
        SwingUtilities.invokeLater(examinar::doClick);
        JFileChooser selector = null;
        for (int i = 0; i < 200 && selector == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && selector == null) {
                    selector = buscarSelector(w);
                }
            }
        }
        JFileChooser aprobar = selector;
        // Selecting and approving on the event thread closes the chooser and lets the Examinar
        // handler continue.
        SwingUtilities.invokeAndWait(() -> {
            aprobar.setSelectedFile(fichero);
            aprobar.approveSelection();
        });
        // This empty task runs only after the events already queued ahead of it, so the fields are
        // up to date when the test reads them.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Searches the component tree depth first and returns the first chooser found, or null.
     */
    private static JFileChooser buscarSelector(Component c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        if (c instanceof Container) {
            for (Component hijo : ((Container) c).getComponents()) {
                JFileChooser s = buscarSelector(hijo);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void examinarAceptaSoloFicherosXml() throws Exception {
        File xml = Cuentas.escribir("norm2019", "Cuenta-Norm", "Cuenta-Norm-2019", true, Cuentas.NORMAL);
        examinar(xml);
        // A valid XML fills the path field, enables Cargar and writes ultimaruta to
        // appl.properties.
        assertEquals(xml.getAbsolutePath(), texto("jTextFieldRuta"));
        assertTrue(((JButton) campo("jButtonCargar")).isEnabled());
        assertTrue(new String(Files.readAllBytes(appl), "ISO-8859-1").contains("ultimaruta="));

        File txt = new File(xml.getParentFile(), "cuenta.txt");
        Files.write(txt.toPath(), "texto".getBytes());
        examinar(txt);
        // A .txt file approved in the chooser must be rejected with this message in the info area.
        assertEquals("Selecciona un fichero XML", texto("jTextAreaInfo"));
    }

    @Test
    public void cargarFichero2019GeneraLasPaginasYLoPrecarga() throws Exception {
        File xml = Cuentas.escribir("norm2019", "Cuenta-Norm", "Cuenta-Norm-2019", true, Cuentas.NORMAL);
        examinar(xml);
        JButton cargar = (JButton) campo("jButtonCargar");
        // invokeAndWait returns only after the Cargar handler finishes, so the checks below expect
        // the pages to exist by then.
        SwingUtilities.invokeAndWait(cargar::doClick);

        assertTrue(Cuentas.leer("xml/norm2019/html/indice.html").contains("Concello de Proba"));
        for (String[] pagina : new String[][]{{"balance", "Bal"}, {"cuenta", "Cta"}, {"liquidacion", "LiqPpto"}, {"memoria", "Mem"}}) {
            assertTrue(pagina[0], Cuentas.leer("xml/norm2019/html/" + pagina[0] + ".html").contains(pagina[1] + "-valor"));
        }
        assertTrue(new File("xml/norm2019/html/estiloHTML.css").exists());
        // The loaded file must also be copied into visorweb, and its name must appear in the file
        // combo box.
        assertTrue(new File("visorweb/norm2019.xml").exists());
        JComboBox<?> lista = (JComboBox<?>) campo("jComboBoxArchivos");
        boolean listado = false;
        for (int i = 0; i < lista.getItemCount(); i++) {
            listado |= "norm2019.xml".equals(lista.getItemAt(i));
        }
        assertTrue(listado);
    }
}
