/*
 * Holds four strings that callers set and read back through paired accessors; each starts as an
 * empty string, so a getter returns "" until its setter stores another value.
 */
package my.daldaBex.Clases;

public class FicheroSeccion {
	private String tag1 = "";
	private String tag2 = "";
	private String nomSalida = "";
	private String nomXSLT = "";
	
	public FicheroSeccion() {}

	
	public String getTag1() {
		return tag1;
	}
	public void setTag1(String tag1) {
		this.tag1 = tag1;
	}
	public String getTag2() {
		return tag2;
	}
	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}
	public String getNomSalida() {
		return nomSalida;
	}
	public void setNomSalida(String nomSalida) {
		this.nomSalida = nomSalida;
	}
	public String getNomXSLT() {
		return nomXSLT;
	}
	public void setNomXSLT(String nomXSLT) {
		this.nomXSLT = nomXSLT;
	}
	
}
