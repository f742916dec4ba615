/*
 * Lists the environments Configuracao can target, each with a text code. convert returns the
 * constant whose code equals the given text exactly, case-sensitive, and returns NENHUM for any
 * unknown or null code.
 */
package br.com.dalritec.desif.cliente.configuracoes;

public enum TipoAmbiente {
    PRODUCAO("PRODUCAO"),
    HOMOLOGACAO("HOMOLOGACAO"),
    LOCALHOST("LOCALHOST"),
    NENHUM("");
    
    private String codigo;

    private TipoAmbiente(String codigo) { setCodigo(codigo);}

    public String get() {return this.codigo;}

    private void setCodigo(String codigo) { this.codigo = codigo; }
    
    public static TipoAmbiente convert(String codigo) {
        for(TipoAmbiente tipo : TipoAmbiente.values()) {
            if(tipo.get().equals(codigo))
                return tipo;
        }
        return NENHUM;
    }                           
}
