/*
 * Sort setting for a search, made of a column index and a direction; a negative column means no
 * sorting was chosen. The constructor and criarVazia both start at column -1, descending.
 */
package br.com.dalritec.desif.infra.persistencia.buscas;

public class OrdenacaoBusca
{
    private int coluna;
    private TipoOrdenacaoBusca tipo;

    public OrdenacaoBusca()
    {
        coluna = -1;
        tipo = TipoOrdenacaoBusca.Decrescente;
    }

    public static OrdenacaoBusca criarVazia()
    {
        return criar(TipoOrdenacaoBusca.Decrescente, -1);
    }

    public static OrdenacaoBusca criarCrescente(int coluna)
    {
        return criar(TipoOrdenacaoBusca.Crescente, coluna);
    }

    public static OrdenacaoBusca criarDecrescente(int coluna)
    {
        return criar(TipoOrdenacaoBusca.Decrescente, coluna);
    }

    public static OrdenacaoBusca criar(TipoOrdenacaoBusca tipo, int coluna)
    {
        OrdenacaoBusca ob = new OrdenacaoBusca();

        ob.setColuna(coluna);
        ob.setTipo(tipo);

        return ob;
    }

    public int getColuna()
    {
        return coluna;
    }

    public void setColuna(int coluna)
    {
        this.coluna = coluna;
    }

    public TipoOrdenacaoBusca getTipo()
    {
        return tipo;
    }

    public void setTipo(TipoOrdenacaoBusca tipo)
    {
        this.tipo = tipo;
    }

    /**
     * True only for column 0 or higher; BuscadorGenerico appends ORDER BY only when this holds, so
     * -1 leaves results unsorted.
     */
    public boolean estaDefinida()
    {
        return (getColuna() >= 0);
    }
}
