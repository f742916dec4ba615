package br.com.dalritec.desif.infra.persistencia.jpa;

import br.com.dalritec.desif.infra.persistencia.Transacao;

import com.im.imjutil.dao.Transaction;

/**
 * Adaptador que compatibiliza a interface Transacao do projeto com a API Transaction da biblioteca imjutil
 */
public class TransacaoAdaptadoraJPA implements Transacao {

    /**
     * Every call goes straight to the library transaction. There is no nesting count, unlike
     * UnidadeDeTrabalhoJPA, so a begin inside an active transaction is passed through unchanged.
     */
    private Transaction transaction;

    /**
     * Construtor que inicializa o adaptador.
     *
     * @param transaction Transação genérica oferecida pela biblioteca imjutil
     */
    public TransacaoAdaptadoraJPA(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Inicia uma nova transação.
     */
    @Override
    public void inicio() {
        transaction.begin();
    }

    /**
     * Confirma e salva as alterações realizadas na transação.
     */
    @Override
    public void confirmar() {
        transaction.commit();
    }

    /**
     * Desfaz todas as operações realizadas na transação.
     */
    @Override
    public void desfazer() {
        transaction.rollback();
    }

    /**
     * Verifica se a transação está ativa.
     *
     * @return true se a transação estiver ativa, false caso contrário
     */
    @Override
    public boolean estaAtiva() {
        return transaction.isActive();
    }

}
