package br.com.dalritec.desif.infra.persistencia.buscas;

/**
 * Common search criteria: free text, paging and ordering. The text is never null (empty when
 * unset), and a quantidade of 0 or less means all rows.
 */
public class FiltroBusca
{
    private static final int QUANTIDADE_PADRAO = 10;

    private String texto = "";
    private int indice = 0;
    private int quantidade = QUANTIDADE_PADRAO;
    private OrdenacaoBusca ordenacao = OrdenacaoBusca.criarVazia();

    public FiltroBusca()
    {
    }

    public String getTexto()
    {
        return texto;
    }

    // Null is stored as an empty string, so callers may dereference the text without a check.
    public void setTexto(String texto)
    {
        this.texto = (texto != null) ? texto : "";
    }

    public int getIndice()
    {
        return indice;
    }

    public void setIndice(int indice)
    {
        this.indice = indice;
    }

    public int getQuantidade()
    {
        return quantidade;
    }

    public void setQuantidade(int quantidade)
    {
        this.quantidade = quantidade;
    }

    public OrdenacaoBusca getOrdenacao()
    {
        return ordenacao;
    }

    // Null falls back to an undefined ordering, so callers may dereference it without a check.
    public void setOrdenacao(OrdenacaoBusca ordenacao)
    {
        this.ordenacao = (ordenacao != null) ? ordenacao : OrdenacaoBusca.criarVazia();
    }

    /**
     * True when the search text holds anything other than blanks.
     */
    public boolean estaPreenchido()
    {
        return !texto.trim().isEmpty();
    }

    public boolean estaVazio()
    {
        return !estaPreenchido();
    }

    /**
     * Removes paging so that the search returns every row.
     */
    public void buscarTudo()
    {
        indice = 0;
        quantidade = 0;
    }
}
