package br.com.dalritec.desif.infra.persistencia;

/**
 * Transaction-style lifecycle: inicio opens the unit, and confirmar or desfazer ends it.
 */
public interface UnidadeDeTrabalho
{
    void inicio();

    /**
     * Salva os dados no banco
     */
    void confirmar();

    void desfazer();

    boolean estaAtiva();
}
