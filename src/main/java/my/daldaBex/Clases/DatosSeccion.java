/*
 * Carries the settings for one model and year as read by ReadXml.getDatosSecciones: the XSLT
 * source path, three output paths and the list of section files to produce. It has only plain
 * getters and setters, with no checks.
 */
package my.daldaBex.Clases;

import java.util.ArrayList;

public class DatosSeccion {
	private String modelo = "";
	private Integer anio = 0;
	private String rutaXSLTOrigen = "";
	private String rutaXSLTDestino = "";
	private String rutaXmlDestino = "";
	private String rutaHtmlDestino = "";
	/**
	 * Starts empty, and the other fields start as empty strings or zero, so an instance that was
	 * never filled returns no nulls.
	 */
	private ArrayList<FicheroSeccion> ficheros = new ArrayList<FicheroSeccion>();
	
	public DatosSeccion() {}

	
	public String getModelo() {
		return modelo;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public Integer getAnio() {
		return anio;
	}
	public void setAnio(Integer anio) {
		this.anio = anio;
	}
	public String getRutaXSLTOrigen() {
		return rutaXSLTOrigen;
	}
	public void setRutaXSLTOrigen(String rutaXSLTOrigen) {
		this.rutaXSLTOrigen = rutaXSLTOrigen;
	}
	public String getRutaXSLTDestino() {
		return rutaXSLTDestino;
	}
	public void setRutaXSLTDestino(String rutaXSLTDestino) {
		this.rutaXSLTDestino = rutaXSLTDestino;
	}
	public String getRutaXmlDestino() {
		return rutaXmlDestino;
	}
	public void setRutaXmlDestino(String rutaXmlDestino) {
		this.rutaXmlDestino = rutaXmlDestino;
	}
	public String getRutaHtmlDestino() {
		return rutaHtmlDestino;
	}
	public void setRutaHtmlDestino(String rutaHtmlDestino) {
		this.rutaHtmlDestino = rutaHtmlDestino;
	}
	public ArrayList<FicheroSeccion> getFicheros() {
		return ficheros;
	}
	/**
	 * Keeps the caller's list itself, and getFicheros returns that same list, so changes made
	 * through either one are shared.
	 */
	public void setFicheros(ArrayList<FicheroSeccion> ficheros) {
		this.ficheros = ficheros;
	}	
	
}
