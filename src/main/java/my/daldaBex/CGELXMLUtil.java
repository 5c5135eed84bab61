package my.daldaBex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import my.daldaBex.Clases.DatosSeccion;
import my.daldaBex.Clases.FicheroSeccion;
import my.daldaBex.Clases.FicheroVisor;
import my.daldaBex.Clases.XsltTransform;

import org.xml.sax.SAXException;

/**
 * Clase de utilidades para el tratamiento de ficheros XML de cuentas anuales
 * de CGEL
 */
public class CGELXMLUtil {

    /**
     * variables de trabajo
     */
    static BufferedReader br;
    /**
     * br, eof, currentLine, out and token form a single shared cursor. Only one extraction can run
     * at a time, and each must start with nextLine() and then nextToken().
     */
    static boolean eof;
    static String currentLine;
    static Writer out;
    static String token;

    /**
     * Charset used to open the source, set by extraerCodificacion.
     */
    static String codifEntrada;

    /**
     * Prefix written into the stylesheet href of files made by the six-argument extractors. It is
     * resolved relative to the output XML file.
     */
    static String RUTA_XSL = "./html/";

    /**
     * Array con las rutas de los ficheros a visualizar
     */
    public static ArrayList<FicheroVisor> ficherosVisor = new ArrayList<>();

    /**
     * Información de los ficheros a extraer
     * junto con las rutas a xslt, xml y html
     */
    public static DatosSeccion datosSecciones = new DatosSeccion();
    
    /**
     * Ruta al directorio donde están los esquemas XSD
     */
    public static String RutaEsquemas = "";

    /**
     * Dado el modelo y el año del fichero original extrae los datos del mismo
     * (cada modelo llama de diferente manera a las cosas...)
     *
     * @param ruta ruta al fichero original
     * @param datos modelo y año en un array de strings
     */
    static int extraerXML(String ruta, String[] datos) {
        try {
            int resultado = -1;
            // Must run before any extraction, because every reader below is opened with
            // codifEntrada.
            codifEntrada = extraerCodificacion(ruta);

            // The model is compared in lower case, so `Norm` and `norm` are both accepted.
            String tipo = datos[0].toLowerCase();
            // The year is trimmed before parsing. A non-numeric year, or an unknown year or model,
            // leaves the result at -1.
            switch (Integer.parseInt(datos[1].trim())) {
                case 2006:
                    if (tipo.equals("norm")) {
                        resultado = extraerNormal2006(ruta);
                    } else if (tipo.equals("simp")) {
                        resultado = extraerSimplificado2006(ruta);
                    } else if (tipo.equals("bas")) {
                        resultado = extraerBasico2006(ruta);
                    }
                    break;
                case 2008:
                    if (tipo.equals("norm")) {
                        resultado = extraerNormal2008(ruta);
                    } else if (tipo.equals("simp")) {
                        resultado = extraerSimplificado2008(ruta);
                    } else if (tipo.equals("bas")) {
                        resultado = extraerBasico2008(ruta);
                    }
                    break;
                case 2015:
                    if (tipo.equals("norm")) {
                        resultado = extraerNormal2015(ruta);
                    } else if (tipo.equals("simp")) {
                        resultado = extraerSimplificado2015(ruta);
                    } else if (tipo.equals("bas")) {
                        resultado = extraerBasico2015(ruta);
                    }
                    break;
                // 2019 has no basic model here, so `bas` with 2019 returns -1.
                case 2019:
                    if (tipo.equals("norm")) {
                        resultado = extraerNormal2019(ruta);
                    } else if (tipo.equals("simp")) {
                        resultado = extraerSimplificado2019(ruta);
                    }
                    break;
                default:
                    break;
            }
            return resultado;
        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerNormal2015(String ruta) {
        String nomRaiz = "Cuenta-Norm";
        // A missing XSLT source folder makes copyDirectory throw IOException, which gives -1.
        try {

            // copiar de orige a destino los directorios de xslt origen y destino
            copyDirectory(new File(datosSecciones.getRutaXSLTOrigen()),
                        new File(datosSecciones.getRutaXSLTDestino()));
            
            // recorrer los ficheros a extraer
            for (FicheroSeccion ficheroSeccion : datosSecciones.getFicheros()) {
                // An empty tag2 means tag1 is a single section extracted whole. Otherwise tag1 is
                // a `;`-separated path and tag2 is the leaf.
                if ("".equals(ficheroSeccion.getTag2())) {
                    extraer(ruta, ficheroSeccion.getTag1(), "", ficheroSeccion.getNomSalida(), nomRaiz, 
                                ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                } else {
                    extraerBajoNodo(ruta, ficheroSeccion.getTag1(), ficheroSeccion.getTag2(), ficheroSeccion.getNomSalida(),
                                nomRaiz, ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                }
            }

            // extraer and extraerBajoNodo swallow I/O errors. A return of 0 only means no
            // exception reached this method.
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
    
    static int extraerNormal2019(String ruta) {
        String nomRaiz = "Cuenta-Norm";
        try {

            // copiar de orige a destino los directorios de xslt origen y destino
            copyDirectory(new File(datosSecciones.getRutaXSLTOrigen()),
                        new File(datosSecciones.getRutaXSLTDestino()));
            
            // recorrer los ficheros a extraer
            for (FicheroSeccion ficheroSeccion : datosSecciones.getFicheros()) {
                if ("".equals(ficheroSeccion.getTag2())) {
                    extraer(ruta, ficheroSeccion.getTag1(), "", ficheroSeccion.getNomSalida(), nomRaiz, 
                                ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                } else {
                    extraerBajoNodo(ruta, ficheroSeccion.getTag1(), ficheroSeccion.getTag2(), ficheroSeccion.getNomSalida(),
                                nomRaiz, ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                }
            }

            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
 
    static int extraerSimplificado2015(String ruta) {
        String nomRaiz = "Cuenta-Simp";
        try {

            // copiar de orige a destino los directorios de xslt origen y destino
            copyDirectory(new File(datosSecciones.getRutaXSLTOrigen()),
                        new File(datosSecciones.getRutaXSLTDestino()));
            
            // recorrer los ficheros a extraer
            for (FicheroSeccion ficheroSeccion : datosSecciones.getFicheros()) {
                if ("".equals(ficheroSeccion.getTag2())) {
                    extraer(ruta, ficheroSeccion.getTag1(), "", ficheroSeccion.getNomSalida(), nomRaiz, 
                                ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                } else {
                    extraerBajoNodo(ruta, ficheroSeccion.getTag1(), ficheroSeccion.getTag2(), ficheroSeccion.getNomSalida(),
                                nomRaiz, ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                }
            }

            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
    
    static int extraerSimplificado2019(String ruta) {
        String nomRaiz = "Cuenta-Simp";
        try {

            // copiar de orige a destino los directorios de xslt origen y destino
            copyDirectory(new File(datosSecciones.getRutaXSLTOrigen()),
                        new File(datosSecciones.getRutaXSLTDestino()));
            
            // recorrer los ficheros a extraer
            for (FicheroSeccion ficheroSeccion : datosSecciones.getFicheros()) {
                if ("".equals(ficheroSeccion.getTag2())) {
                    extraer(ruta, ficheroSeccion.getTag1(), "", ficheroSeccion.getNomSalida(), nomRaiz, 
                                ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                } else {
                    extraerBajoNodo(ruta, ficheroSeccion.getTag1(), ficheroSeccion.getTag2(), ficheroSeccion.getNomSalida(),
                                nomRaiz, ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                }
            }

            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
    
    static int extraerBasico2015(String ruta) {
        String nomRaiz = "Cuenta-Bas";
        try {

            // copiar de orige a destino los directorios de xslt origen y destino
            copyDirectory(new File(datosSecciones.getRutaXSLTOrigen()),
                        new File(datosSecciones.getRutaXSLTDestino()));
            
            // recorrer los ficheros a extraer
            for (FicheroSeccion ficheroSeccion : datosSecciones.getFicheros()) {
                if ("".equals(ficheroSeccion.getTag2())) {
                    extraer(ruta, ficheroSeccion.getTag1(), "", ficheroSeccion.getNomSalida(), nomRaiz, 
                                ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                } else {
                    extraerBajoNodo(ruta, ficheroSeccion.getTag1(), ficheroSeccion.getTag2(), ficheroSeccion.getNomSalida(),
                                nomRaiz, ficheroSeccion.getNomXSLT(), datosSecciones.getRutaXSLTDestino(), 
                                datosSecciones.getRutaXmlDestino(), datosSecciones.getRutaHtmlDestino());
                }
            }

            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerNormal2008(String ruta) {
        String nomRaiz = "Cuenta-04-Norm";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "cabecera_ident_norm";
            nomXslt = "Cuenta-04-Norm-2008_cabecera.xsl";           
            // With no section tag, the file holds just the root and Entidad. This and the next
            // file differ only in their stylesheet.
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_norm";
            nomXslt = "Cuenta-04-Norm-2008_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "balance_norm";
            nomXslt = "Cuenta-04-Norm-2008_balance.xsl";           
            extraer(ruta, "Bal", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "cuenta_norm";
            nomXslt = "Cuenta-04-Norm-2008_cuenta.xsl";           
            extraer(ruta, "Cta", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_norm";
            nomXslt = "Cuenta-04-Norm-2008_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "memoria_norm";
            nomXslt = "Cuenta-04-Norm-2008_memoria.xsl";           
            extraer(ruta, "Mem", "", nomSalida, nomRaiz, nomXslt);

            // Same folder that extraer wrote into: `./xml` plus the input file name without its
            // extension.
            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceNormal2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            // 2006 uses the same index pages as 2008.
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2008" + File.separator + "norm");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerSimplificado2008(String ruta) {
        String nomRaiz = "Cuenta-04-Simp";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "cabecera_ident_simp";
            nomXslt = "Cuenta-04-Simp-2008_cabecera.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_simp";
            nomXslt = "Cuenta-04-Simp-2008_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "balance_simp";
            nomXslt = "Cuenta-04-Simp-2008_balance.xsl";           
            extraer(ruta, "Bal", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "cuenta_simp";
            nomXslt = "Cuenta-04-Simp-2008_cuenta.xsl";           
            extraer(ruta, "Cta", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_simp";
            nomXslt = "Cuenta-04-Simp-2008_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "memoria_simp";
            nomXslt = "Cuenta-04-Simp-2008_memoria.xsl";           
            extraer(ruta, "Mem", "", nomSalida, nomRaiz, nomXslt);

            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceSimplificado2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2008" + File.separator + "simp");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerBasico2008(String ruta) {
        String nomRaiz = "Cuenta-04-Bas";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "cabecera_ident_bas";
            nomXslt = "Cuenta-04-Bas-2008_cabecera.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_bas";
            nomXslt = "Cuenta-04-Bas-2008_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_bas";
            nomXslt = "Cuenta-04-Bas-2008_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "ejecucion_bas";
            nomXslt = "Cuenta-04-Bas-2008_eje.xsl";           
            extraer(ruta, "EjePpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "tesoreria_bas";
            nomXslt = "Cuenta-04-Bas-2008_tes.xsl";           
            // EstConcBanc is copied as the block that follows Tes, not from inside it.
            extraer(ruta, "Tes", "EstConcBanc", nomSalida, nomRaiz, nomXslt);

            nomSalida = "endeud_bas";
            nomXslt = "Cuenta-04-Bas-2008_end.xsl";           
            extraer(ruta, "End", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "onp_bas";
            nomXslt = "Cuenta-04-Bas-2008_onp.xsl";           
            extraer(ruta, "OpsNoPres", "", nomSalida, nomRaiz, nomXslt);

            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceBasico2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2008" + File.separator + "bas");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerNormal2006(String ruta) {
        String nomRaiz = "Cuenta-04-Norm";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "cabecera_ident_norm";
            nomXslt = "Cuenta-04-Norm_cabecera.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_norm";
            nomXslt = "Cuenta-04-Norm_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "balance_norm";
            nomXslt = "Cuenta-04-Norm_balance.xsl";           
            extraer(ruta, "Bal", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "cuenta_norm";
            nomXslt = "Cuenta-04-Norm_cuenta.xsl";           
            extraer(ruta, "Cta", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_norm";
            nomXslt = "Cuenta-04-Norm_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "memoria_norm";
            nomXslt = "Cuenta-04-Norm_memoria.xsl";           
            extraer(ruta, "Mem", "", nomSalida, nomRaiz, nomXslt);

            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceNormal2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2006" + File.separator + "norm");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerSimplificado2006(String ruta) {
        String nomRaiz = "Cuenta-04-Simp";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "cabecera_ident_simp";
            nomXslt = "Cuenta-04-Simp_cabecera.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_simp";
            nomXslt = "Cuenta-04-Simp_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "balance_simp";
            nomXslt = "Cuenta-04-Simp_balance.xsl";           
            extraer(ruta, "Bal", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "cuenta_simp";
            nomXslt = "Cuenta-04-Simp_cuenta.xsl";           
            extraer(ruta, "Cta", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_simp";
            nomXslt = "Cuenta-04-Simp_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "memoria_simp";
            nomXslt = "Cuenta-04-Simp_memoria.xsl";           
            extraer(ruta, "Mem", "", nomSalida, nomRaiz, nomXslt);

            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceSimplificado2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2006" + File.separator + "simp");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    static int extraerBasico2006(String ruta) {
        String nomRaiz = "Cuenta-04-Bas";
        try {
            String nomXslt;
            String nomSalida;

            nomSalida = "Cuenta-04-Bas";
            nomXslt = "Cuenta-04-Bas.xsl";           
            // Only the 2006 basic model also writes a header-only file named after the root.
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "cabecera_ident_bas";
            nomXslt = "Cuenta-04-Bas_cabecera.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "datos_ident_bas";
            nomXslt = "Cuenta-04-Bas_datos.xsl";           
            extraer(ruta, "", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "liquidacion_bas";
            nomXslt = "Cuenta-04-Bas_liq.xsl";           
            extraer(ruta, "LiqPpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "ejecucion_bas";
            nomXslt = "Cuenta-04-Bas_eje.xsl";           
            extraer(ruta, "EjePpto", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "tesoreria_bas";
            nomXslt = "Cuenta-04-Bas_tes.xsl";           
            extraer(ruta, "Tes", "EstConcBanc", nomSalida, nomRaiz, nomXslt);

            nomSalida = "endeud_bas";
            nomXslt = "Cuenta-04-Bas_end.xsl";           
            extraer(ruta, "End", "", nomSalida, nomRaiz, nomXslt);

            nomSalida = "onp_bas";
            nomXslt = "Cuenta-04-Bas_onp.xsl";           
            extraer(ruta, "OpsNoPres", "", nomSalida, nomRaiz, nomXslt);

            String carpetaSalida = "." + File.separator + "xml"
                    + ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));

            // copiar index
            File indiceOrig = new File("." + File.separator + "html"
                    + File.separator + "indiceBasico2008.html");
            File indiceDest = new File(carpetaSalida + File.separator + "indice.html");
            DaldaBex.copiar(indiceOrig, indiceDest);

            // copiar html	
            File directorioOrig = new File("." + File.separator + "html" + File.separator + "Formato2006" + File.separator + "bas");
            File directorioDest = new File(carpetaSalida + File.separator + "html");
            copyDirectory(directorioOrig, directorioDest);

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }
    
    /**
     * Extrae de ruta el bloque de etiqueta tag
     *
     * @param ruta ruta al fichero con el contenido a extraer
     * @param tag1 etiqueta del nodo raiz de lo que se va a extraer
     * @param tag2 etiqueta del subnodo de tag1 de lo que se va a extraer
     * @param nomSalida nombre del fichero de salida
     * @param nomRaiz nombre de la etiqueta raiz del fichero de salida
     */
    static void extraer(String ruta, String tag1, String tag2, 
                                String nomSalida, String nomRaiz, String nomXslt) {

        try {
            File fout;

            // Takes the input file name without its extension and keeps the leading separator. For
            // example, `/datos/cuenta.xml` gives `/cuenta`, so output goes to `./xml/cuenta/`. The
            // path must contain a separator and a `.` after it, otherwise substring throws.
            String nombreCarpeta = ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));
            String carpetaXml = "." + File.separator + "xml"
                    + nombreCarpeta;

            String ficheroXml = carpetaXml + File.separator + nomSalida + ".xml";

            fout = new File(ficheroXml);
            if (!new File(carpetaXml).exists()) {
                new File(carpetaXml).mkdirs();
            }

            // The source is reopened from the beginning for every section, so sections don't
            // depend on each other's order. Only tag order within one file matters.
            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream, codifEntrada);
            br = new BufferedReader(lector);

            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fout), "UTF8"));

            // cabecera                        
            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            out.write("<?xml-stylesheet type=\"text/xsl\" href=\"" + RUTA_XSL + nomXslt + "\"?>");

            // saltarse toda la cabecera FACe anterior al fichero de Cuentas
            // hasta que aparece la etiqueta que indica el tipo de modelo
            nextLine();
            nextToken();
            // The root element must be named exactly nomRaiz. Everything before it, including the
            // FACe envelope, is skipped. The root token stays current, so the next step copies it.
            skipUntilTag(nomRaiz);

            // Procesar datos de salida desde hasta "entidad" incluidas
            extractUntilTag("Entidad");
            extractTag("Entidad");
            
            if (!tag1.equals("")) {
                // Procesar datos de salida desde hasta "tag1" incluida
                extractTag(tag1);
            }            
            
            // tag2 is searched only after the tag1 block has closed. It is copied as a following
            // block at the same or shallower depth, never from inside tag1.
            if (!tag2.equals("")) {
                // Procesar datos de salida desde hasta "tag2" incluida
                extractTag(tag2);
            }

            out.write("\n");
            // The source root's closing tag is never copied, so it is written here to keep the
            // output well-formed.
            out.write("</" + nomRaiz + ">\n");
            out.close();
            br.close();
            // eof is shared static state. If it were not reset, the next extraction would stop
            // immediately.
            eof = false;
        } catch (IOException e) {
        }
    }

    /**
     * Extrae de ruta el bloque de etiqueta tag
     *
     * @param ruta ruta al fichero con el contenido a extraer
     * @param tag1 etiqueta del nodo raiz de lo que se va a extraer
     * @param tag2 etiqueta del subnodo de tag1 de lo que se va a extraer
     * @param nomSalida nombre del fichero de salida
     * @param nomRaiz nombre de la etiqueta raiz del fichero de salida
     * @param rutaXslt ruta al directorio donde están los xsl
     */
    static void extraer(String ruta, String tag1, String tag2, 
                                String nomSalida, String nomRaiz, String nomXslt, 
                                String rutaXslt, String rutaXml, String rutaHtml) {

        try {
            File fout;
            
            // Builds an href relative to the XML file. For example, rutaXslt `./out/xslt/` with
            // `a.xsl` gives `../xslt/a.xsl`. rutaXslt must contain `xslt` and end with a
            // separator. The href only resolves when the xslt folder sits beside the XML folder.
            String refXslt = ".." + File.separator + rutaXslt.substring(rutaXslt.indexOf("xslt"))
                    + nomXslt;
    
            // rutaXml is concatenated directly, so it must end with a separator.
            String rutaFicheroXml = rutaXml + nomSalida + ".xml";
            
            fout = new File(rutaFicheroXml);
            
            if (!new File(rutaXml).exists()) {
                new File(rutaXml).mkdirs();
            }

            if (!new File(rutaHtml).exists()) {
                new File(rutaHtml).mkdirs();
            }
            
            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream, codifEntrada);
            br = new BufferedReader(lector);

            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fout), "UTF8"));

            // cabecera                        
            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
            out.write("<?xml-stylesheet type=\"text/xsl\" href=\"" + refXslt + "\"?>");

            // saltarse toda la cabecera FACe anterior al fichero de Cuentas
            // hasta que aparece la etiqueta que indica el tipo de modelo
            nextLine();
            nextToken();
            skipUntilTag(nomRaiz);

            // Procesar datos de salida desde hasta "entidad" incluidas
            extractUntilTag("Entidad");
            extractTag("Entidad");
            
            if (!tag1.equals("")) {
                // Procesar datos de salida desde hasta "tag1" incluida
                extractTag(tag1);
            }            
            
            if (!tag2.equals("")) {
                // Procesar datos de salida desde hasta "tag2" incluida
                extractTag(tag2);
            }

            out.write("\r\n");
            out.write("</" + nomRaiz + ">\r\n");
            
            out.close();
            br.close();
            eof = false;
        } catch (IOException e) {
        }
    }

    /**
     * Extraer de ruta de entrada el bloque indicado por leafTag. Se abren
     * primero las etiquetas indicadas en rutaTags y a continuación se extrae
     * el bloque de leafTag.
     *
     * @param ruta ruta al fichero con el contenido a extraer
     * @param rutaTags etiquetas de los nodos intermedios separadas por ";"
     * @param leafTag etiqueta del nodo que se va a extraer
     * @param nomSalida nombre del fichero de salida
     * @param nomRaiz nombre de la etiqueta raiz del fichero de salida
     */
    static void extraerBajoNodo(String ruta, String rutaTags, String leafTag, String nomSalida, String nomRaiz, String nomXslt) {

        File fout;
        try {
            String nombreCarpeta = ruta.substring(ruta.lastIndexOf(File.separator), ruta.lastIndexOf("."));
            String ficheroXml = "." + File.separator + "xml"
                    + nombreCarpeta + File.separator + nomSalida + ".xml";

            // For example, `Mem;Nota` gives `[Mem, Nota]`. Each entry is reached in turn, so each
            // must lie below the previous one.
            String[] tags = rutaTags.split(";");

            fout = new File(ficheroXml);

            // Nothing here creates the output folder, so it must already exist before this call.
            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream, codifEntrada);
            br = new BufferedReader(lector);

            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fout), "UTF8"));

            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            out.write("<?xml-stylesheet type=\"text/xsl\" href=\"" + RUTA_XSL + nomXslt + "\"?>");

            // saltarse toda la cabecera FACe anterior al fichero de Cuentas
            // hasta que aparece la etiqueta que indica el tipo de modelo
            nextLine();
            nextToken();
            skipUntilTag(nomRaiz);

            // procesar datos de salida desde hasta "Entidad" incluida
            extractUntilTag("Entidad");
            extractTag("Entidad");

            out.write("\n");

            for (String tag : tags) {
                skipUntilTagStart(tag);
                // Only the bare name is written. The intermediate tag's attributes and any content
                // besides the leaf block are dropped.
                out.write("<" + tag + ">");
            }

            // avanzar hasta la etiqueta hoja y extraer su bloque
            skipUntilTagStart(leafTag);
            // The leaf token is current, so extractTag starts at depth 1 and copies that block.
            extractTag(leafTag);

            out.write("\n");

            // Closes the intermediate tags in reverse order so the nesting matches the order they
            // were opened.
            for (int i = tags.length - 1; i >= 0; i--) {
                out.write("</" + tags[i] + ">\n");
            }

            // finalizar fichero
            out.write("</" + nomRaiz + ">\n");
            out.close();
            br.close();
            eof = false;
        } catch (IOException e) {
        }
    }
    
    /**
     * Extraer de ruta de entrada el bloque indicado por leafTag. Se abren
     * primero las etiquetas indicadas en rutaTags y a continuación se extrae
     * el bloque de leafTag.
     *
     * @param ruta ruta al fichero con el contenido a extraer
     * @param rutaTags etiquetas de los nodos intermedios separadas por ";"
     * @param leafTag etiqueta del nodo que se va a extraer
     * @param nomSalida nombre del fichero de salida
     * @param nomRaiz nombre de la etiqueta raiz del fichero de salida
     * @param rutaXslt ruta al directorio donde están los xslt
     */
    static void extraerBajoNodo(String ruta, String rutaTags, String leafTag, 
                                    String nomSalida, String nomRaiz, String nomXslt,
                                    String rutaXslt, String rutaXml, String rutaHtml) {

        try {
            String refXslt = ".." + File.separator + rutaXslt.substring(rutaXslt.indexOf("xslt"))
                    + nomXslt;
    
            // rutaXml must already exist and end with a separator. Unlike extraer, this method
            // does not create it.
            String rutaFicheroXml = rutaXml + nomSalida + ".xml";
            
            String[] tags = rutaTags.split(";");

            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream, codifEntrada);
            br = new BufferedReader(lector);

            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rutaFicheroXml), "UTF8"));

            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
            out.write("<?xml-stylesheet type=\"text/xsl\" href=\"" + refXslt + "\"?>");

            // saltarse toda la cabecera FACe anterior al fichero de Cuentas
            // hasta que aparece la etiqueta que indica el tipo de modelo
            nextLine();
            nextToken();
            skipUntilTag(nomRaiz);

            // procesar datos de salida desde hasta "Entidad" incluida
            extractUntilTag("Entidad");
            extractTag("Entidad");

            out.write("\r\n");

            for (String tag : tags) {
                skipUntilTagStart(tag);
                out.write("<" + tag + ">");
            }

            // avanzar hasta la etiqueta hoja y extraer su bloque
            skipUntilTagStart(leafTag);
            extractTag(leafTag);

            out.write("\r\n");

            for (int i = tags.length - 1; i >= 0; i--) {
                out.write("</" + tags[i] + ">\r\n");
            }

            // finalizar fichero
            out.write("</" + nomRaiz + ">\r\n");
            
            out.close();
            br.close();
            eof = false;
        } catch (IOException e) {
        }
    }

    /**
     * Devuelve el ejercicio y el modelo del fichero pasado como parámetro
     *
     * @param ruta ruta al fichero para obtener el año y el modelo
     */
    static String extraerAnioYModelo(String ruta) {
        String resultado;
        try {
            String extractedText;

            // Sets codifEntrada as a side effect, which later extraction calls rely on.
            codifEntrada = extraerCodificacion(ruta);

            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream, codifEntrada);
            br = new BufferedReader(lector);

            // saltarse toda la cabecera FACe anterior al fichero de Cuentas
            // hasta que aparece la etiqueta que indica el tipo de modelo
            nextLine();
            nextToken();
            // The tested text is the root element's opening token with its attributes, which is
            // where the model markers appear. If no such tag exists, it is empty and the result is
            // "Modelo desconocido".
            extractedText = skipUntilTagStart("Cuenta-");

            if (extractedText.contains("Cuenta-Norm-2019")) {
                resultado = "Norm,2019";
            } else if (extractedText.contains("Cuenta-Simp-2019")) {
                resultado = "Simp,2019";
            } else if (extractedText.contains("BASICAL_cgel-bas_2015-01-01")) {
                resultado = "Bas,2015";
            } else if (extractedText.contains("BASICAL_cgel-simp_2015-01-01")) {
                resultado = "Simp,2015";
            } else if (extractedText.contains("BASICAL_cgel-norm_2015-01-01")) {
                resultado = "Norm,2015";
            } else if (extractedText.contains("BASICAL_cgel-04-b-2008_2008-12-31")) {
                resultado = "Bas,2008";
            } else if (extractedText.contains("BASICAL_cgel-04-s-2008_2008-12-31")) {
                resultado = "Simp,2008";
            } else if (extractedText.contains("BASICAL_cgel-04-n-2008_2008-12-31")) {
                resultado = "Norm,2008";
            } else if (extractedText.contains("cgel-04-b")) {
                resultado = "Bas,2006";
            } else if (extractedText.contains("cgel-04-s")) {
                resultado = "Simp,2006";
            } else if (extractedText.contains("cgel-04-n")) {
                resultado = "Norm,2006";
            } else {
                // Results are "Model,Year" or "error,<message>". The first field lets callers tell
                // the two apart.
                resultado = "error,Modelo desconocido";
            }
            br.close();
            eof = false;
        } catch (IOException e) {
            resultado = "error," + e.getMessage();
        } catch (Exception e) {
            resultado = "error," + e.getMessage();
        }

        return resultado;
    }

    /**
     * Devuelve el codificación del fichero pasado como parámetro.
     * Dependiendo de la codificación del fichero se debe leer con una u otra codificación
     *
     * @param ruta ruta al fichero para obtener el número de la codificación
     */
    static String extraerCodificacion(String ruta) {
        String codificacion = "UTF8";
        try {
            FileInputStream stream = new FileInputStream(ruta);
            InputStreamReader lector = new InputStreamReader(stream);
            br = new BufferedReader(lector);

            // Only the first line is examined, and it is read with the platform default charset,
            // which is enough for the ASCII declaration. If that line has no `encoding` attribute,
            // the default `UTF8` is returned.
            String temporal = br.readLine(); // tomar la primera linea del fichero que contiene la codificacion
            // sustituir comillas simples por dobles
            temporal = Pattern.compile("'").matcher(temporal).replaceAll("\"");
            int indiceEncoding = temporal.indexOf("encoding");
            if (indiceEncoding != -1) {
                // Skips the 10 characters of `encoding="` and keeps the text up to the next quote.
                // For example, `<?xml version='1.0' encoding='ISO-8859-1'?>` becomes
                // `...encoding="ISO-8859-1"?>` after the quote swap, and this yields `ISO-8859-1`.
                // This only works when there are no spaces around the `=`.
                codificacion = temporal.substring(indiceEncoding + 10);
                codificacion = codificacion.substring(0, codificacion.indexOf("\""));
            }
            br.close();
        } catch (IOException e) {
        }
        return codificacion;
    }

    /**
     * Escribe en la salida todos los tokens hasta encontrar la apertura de la etiqueta
     *
     * @param etiqueta etiqueta hasta la que se extrae
     */
    static void extractUntilTag(String etiqueta) {
        try {
            // inician proceosamiento del fichero
            boolean salir = false; // salir hasta que Token contenga <etiqueta>

            do {
                // Requires an exact name at the start of the trimmed token. A token whose text
                // content comes before the tag will not stop the copy. There is no depth check, so
                // the first occurrence anywhere wins.
                salir = (token.trim().startsWith("<" + etiqueta + ">") || token.trim().startsWith("<" + etiqueta + " "));
                if (!salir) {
                    out.write(token);  // token
                    nextToken();
                }
            } while (!salir && !eof);
        } catch (Exception e) {
        }
    }

    /**
     * Extrae del fichero xml pasado como entrada, el bloque correspondiente a la etiqueta
     *
     * @param etiqueta etiqueta del bloque a extraer
     */
    static void extractTag(String etiqueta) {
        try {
            boolean salir = false;
            boolean inTag = false;
            int level = 0; // para contar la profundidad de los tags

            // inician proceosamiento del fichero
            do {
                // controlar los niveles de anidamiento de tags
                if (token.contains("</")) {
                    level--;
                } else if (!(token.contains("/>") || token.contains("<!") || token.contains("<?"))) {
                    level++;
                }
                if (!inTag) {
                    // The block starts only at an exact name, followed by `>` or a space, found at
                    // relative depth 1 or less. The same name nested deeper inside an earlier
                    // sibling is ignored. Nothing is written before this point.
                    inTag = ((token.contains("<" + etiqueta + ">") || token.contains("<" + etiqueta + " "))
                            && level <= 1);
                }
                if (inTag && !salir) {
                    out.write(token);

                    // The block ends at the matching close tag, or at once if the opening tag is
                    // self-closing. If the tag never appears, nothing is written and the scan runs
                    // to end of input.
                    salir = (token.contains("</" + etiqueta + ">")
                            || token.contains("</" + etiqueta + " ")
                            || (token.contains("<" + etiqueta) && token.endsWith("/>")))
                            && level <= 1;
                }
                // This always advances, so on return the current token is the one after the block.
                // The next extractTag call starts from there.
                nextToken();
            } while (!salir && !eof);
        } catch (Exception e) {
        }
    }

    /**
     * Salta hasta llegar a la apertura de la etiqueta especificada
     *
     * @param tag etiqueta del bloque a extraer
     */
    static void skipUntilTag(String tag) {
        try {
            // inician proceosamiento del fichero
            boolean salir = false; // salir hasta que Token contenga <tag> sin avanzar la posición del file
            int level = 0;

            do {
                // controlar los niveles de anidamiento de tags
                if (token.contains("</")) {
                    level--;
                } else if (!(token.contains("/>") || token.contains("<!") || token.contains("<?"))) {
                    level++;
                }
                // Stops on the opening token itself without consuming it, so the caller's next
                // step sees that token. The depth limit of 1 skips same-named tags inside nested
                // siblings.
                salir = ((token.contains("<" + tag + ">") || token.contains("<" + tag + " "))
                        && level <= 1);
                if (!salir) {
                    nextToken();
                }
            } while (!salir && !eof);
        } catch (Exception e) {
        }
    }

    /**
     * Salta hasta llegar a la apertura de la etiqueta que comienza por tag
     *
     * @param tag primeros caracteres de la etiqueta del bloque a extraer
     * @return el token en el que se ha detenido
     */
    static String skipUntilTagStart(String tag) {
        try {
            // inician proceosamiento del fichero
            boolean salir = false; // salir hasta que Token contenga <tag> sin avanzar la posición del file
            int level = 0;

            do {
                // controlar los niveles de anidamiento de tags
                if (token.contains("</")) {
                    level--;
                } else if (!(token.contains("/>") || token.contains("<!") || token.contains("<?"))) {
                    level++;
                }
                // Prefix match: `Cuenta-` matches `<Cuenta-Norm-2019 ...`, and `Bal` would also
                // match `<Balance`. A depth of up to 2 allows one level below the start. Since the
                // matched token is recounted on the next call, a chain of calls can walk down one
                // child at a time.
                salir = (token.contains("<" + tag)
                        && level <= 2);
                if (!salir) {
                    nextToken();
                }
            } while (!salir && !eof);
        } catch (Exception e) {
        }
        // At end of input this is the empty string.
        return token;
    }

    /**
     * Coje la siguiente cadena delimitada por líneas
     *
     */
    public static void nextLine() {
        try {
            currentLine = br.readLine();
            if (currentLine == null) {
                eof = true;
            } else // restaurar los CR + LF en cada linea
            {
                // readLine strips the line terminator, so CRLF is put back. Every copied line
                // therefore ends in CRLF, whatever the input used.
                currentLine += "\r\n";
            }
        } catch (IOException e) {
            eof = true;
        }
    }

    /**
     * Coje el siguiente token (fin de token contiene ">")
     *
     */
    public static void nextToken() {
        try {
            token = "";
            // After end of input, nextLine leaves currentLine null. The resulting exception is
            // caught below and the token stays empty.
            if (currentLine.isEmpty()) {
                nextLine();
            }
            if (!eof) {
                // A token runs up to and including the first `>`. Any text before it travels with
                // it. For example, the line `<A>12</A>` yields `<A>` and then `12</A>`. Whitespace
                // left after the last `>` is joined to the front of the next token, so writing
                // tokens back reproduces the input text.
                int index = currentLine.indexOf(">");
                if (index >= 0) {
                    token = currentLine.substring(0, index + 1);
                    currentLine = currentLine.substring(index + 1);
                } else // buscar fin token ">"
                {
                    // No `>` on this line yet, so further lines are appended until one appears. If
                    // the input ends first, eof is set, the token stays empty and the pending text
                    // is dropped.
                    while (!eof && index < 0) {
                        try {
                            String tmpLine = br.readLine();
                            if (tmpLine != null) {
                                currentLine += tmpLine + "\r\n"; // restaurar los CR + LF en cada linea
                                index = currentLine.indexOf(">");
                                if (index >= 0) {
                                    token = currentLine.substring(0, index + 1);
                                    currentLine = currentLine.substring(index + 1);
                                }
                            } else {
                                eof = true;
                            }
                        } catch (IOException e) {
                            eof = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copiar de origen a destino los ficheros especificados
     *
     * @param origen
     * @param destino
     * @throws IOException
     */
    public static void copyDirectory(File origen, File destino) throws IOException {
        // Recurses through subfolders and overwrites existing files. A source that does not exist
        // is treated as a file, so copy throws FileNotFoundException.
        if (origen.isDirectory()) {
            if (!destino.exists()) {
                destino.mkdirs();
            }

            String files[] = origen.list();

            for (String file : files) {
                File srcFile = new File(origen, file);
                File destFile = new File(destino, file);
                copyDirectory(srcFile, destFile);
            }
        } else {
            copy(origen, destino);
        }
    }

    /**
     * Utilizado por copyDirectory Copia un entrada file en otro
     *
     * @param entrada
     * @param salida
     * @throws IOException
     */
    public static void copy(File entrada, File salida) throws IOException {
        InputStream in = new FileInputStream(entrada);
        OutputStream out = new FileOutputStream(salida);

        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file, so the loop stops there.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    
    /**
     * Validar el fichero xml con el correspondiente esquemaXSD del Consejo de
     * Cuentas de Galicia
     * 
     * @param ruta ruta al fichero xml a validar
     * @param datos modelo de cuenta y anio de los mismos
     * @return 0 OK, -1 Error al leer y -2 Error de validación
     */
    static int validaContraEsquema(String ruta, String[] datos) {
        try {
            // Creación de la fábrica de lenguajes de esquemas (método factoría)
            SchemaFactory fabrica = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            
            // Fills in the placeholders in RutaEsquemas. For example, `esq(/)(Anio)(/)` with
            // `{Norm, 2019}` gives `esq/2019/` and then `esq/2019/Cuenta-Norm-2019.xsd`. Before
            // 2015 the names are `Cuenta-04-Norm-2008.xsd` for 2008 and `Cuenta-04-Norm.xsd` for
            // other years.
            String archivoSchema = RutaEsquemas.replace("(/)", File.separator);
            archivoSchema = archivoSchema.replace("(Anio)", datos[1]);
            // The model is used as given, so its case must match the schema file names.
            archivoSchema = archivoSchema.replace("(Modelo)", datos[0]);
            
            // Unlike extraerXML, the year is not trimmed here. A parse failure propagates instead
            // of returning an error code.
            if (Integer.parseInt(datos[1]) >= 2015) {
                archivoSchema += "Cuenta-" + datos[0] + "-" + datos[1];
            } else {
                archivoSchema += "Cuenta-04-" + datos[0];
                if (datos[1].equals("2008")) {
                    archivoSchema += "-" + datos[1];
                }
            }
            
            archivoSchema += ".xsd"; 

            // Creación del objeto File del esquema XSD
            File esquema = new File(archivoSchema);

            // Carga del esquema desde el archivo
            Schema schema = fabrica.newSchema(new StreamSource(esquema));

            Validator validador = schema.newValidator();

            // no resolver DTD ni entidades externas del documento a validar
            try {
                // An empty value allows no protocol, so any external DTD reference in the document
                // fails validation.
                validador.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (SAXException e) {
                // propiedad no soportada por la implementación
            }
            
            // Validación del documento contra el esquema
            validador.validate(new StreamSource(new FileInputStream(ruta)));

        } catch (IOException excepcion) {
            return -1;
        } catch (SAXException excepcion) {
            return -2;
        }
        
        // 0 only when validation finished without an exception.
        return 0;
    }
    
    /**
     * Llama a la función Transform definida en la clase XsltTransform 
     * @param xslt ruta al fichero xslt entrada
     * @param xml ruta al fichero xml entrada
     * @param salida ruta al fichero de salida html
     */
    public static void transformaXSLT(String xslt, String xml, String salida) {
        // comprobar que directorio de salida existe y si no crearlo
        File dirSalida = new File(salida.substring(0, salida.lastIndexOf(File.separator)));
        // Creates the parent folder of the output. salida must contain a separator, otherwise
        // substring throws. Nothing is done if the folder already exists.
        dirSalida.mkdirs();
        
        new XsltTransform().Transform(xslt, xml, salida);        
    }


}
