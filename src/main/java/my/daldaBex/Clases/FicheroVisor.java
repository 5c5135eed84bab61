/*
 * Holds an Integer year that starts at 0 and four strings that start empty, all filled through
 * setters; only rutaOrigen, rutaDestino and nombre have getters to read them back.
 */
package my.daldaBex.Clases;

public class FicheroVisor {
	/**
	 * Boxed type, so setAnio also accepts null, which replaces the 0 default.
	 */
	private Integer anio = 0;
	private String modelo = "";
	private String rutaOrigen = "";
	private String rutaDestino = "";
	private String nombre = "";
	
	public FicheroVisor() {}

	
	public void setAnio(Integer anio) {
		this.anio = anio;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public String getRutaOrigen() {
		return rutaOrigen;
	}
	public void setRutaOrigen(String rutaOrigen) {
		this.rutaOrigen = rutaOrigen;
	}
	public String getRutaDestino() {
		return rutaDestino;
	}
	public void setRutaDestino(String rutaDestino) {
		this.rutaDestino = rutaDestino;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
}
