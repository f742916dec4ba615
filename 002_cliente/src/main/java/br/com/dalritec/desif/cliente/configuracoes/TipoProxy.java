/*
 * Maps each proxy setting to its key in the .proxy properties file that ProxyUtils reads and
 * writes. convert finds the constant for a key by exact match and otherwise returns NENHUM.
 */
package br.com.dalritec.desif.cliente.configuracoes;

public enum TipoProxy {
    HTTP("proxy.endereco"),
    PORTA("proxy.porta"),
    LOGIN("proxy.login"),
    SENHA("proxy.senha"),
    NENHUM("");
    
    private String codigo;

    private TipoProxy(String codigo) { setCodigo(codigo);}

    public String get() {return this.codigo;}

    private void setCodigo(String codigo) { this.codigo = codigo; }
    
    public static TipoProxy convert(String codigo) {
        for(TipoProxy tipo : TipoProxy.values()) {
            if(tipo.get().equals(codigo))
                return tipo;
        }
        return NENHUM;
    }                           
}
