/*
 * Names the operating systems the client distinguishes, each with a display code such as
 * "Windows". convert returns the constant whose code equals the text exactly, or NENHUM when none
 * does, including for null.
 */
package br.com.dalritec.desif.cliente.configuracoes;

public enum TipoSistemaOperacional {
    WINDOWS("Windows"),
    LINUX("Linux"),
    MACOS("MacOS"),
    NENHUM("");
    
    private String codigo;

    private TipoSistemaOperacional(String codigo) { setCodigo(codigo);}

    public String get() {return this.codigo;}

    private void setCodigo(String codigo) { this.codigo = codigo; }
    
    public static TipoSistemaOperacional convert(String codigo) {
        for(TipoSistemaOperacional tipo : TipoSistemaOperacional.values()) {
            if(tipo.get().equals(codigo)) {
                return tipo;
            }
        }
        return NENHUM;
    }
}
