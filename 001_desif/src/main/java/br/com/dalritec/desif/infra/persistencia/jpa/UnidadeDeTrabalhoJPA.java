package br.com.dalritec.desif.infra.persistencia.jpa;

import br.com.dalritec.desif.infra.persistencia.Transacao;

import com.im.imjutil.exception.JPAException;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * Implementação da unidade de trabalho (transação) para controlar transações com JPA.
 */
@RequestScoped
public class UnidadeDeTrabalhoJPA implements Transacao {

    private EntityManager entityManager;
    /**
     * contagem is the number of inicio calls not yet matched by confirmar or desfazer. foiDesfeita
     * marks the current outermost transaction for rollback; the next outermost inicio clears it.
     */
    private long contagem;
    private boolean foiDesfeita;

    /**
     * Construtor que injeta o EntityManager.
     *
     * @param entityManager O EntityManager a ser injetado
     */
    @Inject
    public UnidadeDeTrabalhoJPA(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Construtor da classe com escopo de requisição (RequestScoped) para o CDI.
     * Geralmente é utilizado para gerar um proxy.
     */
    public UnidadeDeTrabalhoJPA() {}

    /**
     * Obtém o EntityManager associado.
     *
     * @return EntityManager associado
     */
    public EntityManager obterGerenciador() {
        return entityManager;
    }

    /**
     * Retorna a transação associada ao EntityManager.
     *
     * @return Transação associada ao EntityManager
     */
    private EntityTransaction transacao() {
        return entityManager.getTransaction();
    }

    /**
     * Inicia uma nova transação.
     */
    @Override
    public void inicio() {
        // Only the outermost inicio begins the real transaction. Two calls give contagem 2 and one
        // begin.
        if (naoEstaAtiva()) {
            transacao().begin();
            contagem = 0;
            foiDesfeita = false;
        }
        contagem++;
    }

    /**
     * Confirma a transação.
     *
     * @throws JPAException se a transação não for iniciada ou já tiver sido concluída.
     */
    @Override
    public void confirmar() {
        // From contagem 2, the first confirmar only drops it to 1. The second reaches 0 and
        // finalizes.
        contagem--;
        if (contagem == 0) {
            finalizarTransacao();
        } else if (contagem < 0) {
            // More confirmar calls than inicio calls throw, with a message based on the current
            // transaction state.
            LancarExcecao();
        }
    }

    private void LancarExcecao() {
        throw new JPAException(obterMensagemDeErro());
    }

    private String obterMensagemDeErro() {
        if (foiDesfeita || transacao().isActive()) {
            if (foiDesfeita || transacaoMarcadaParaDesfazer(true)) {
                return "Transação já foi desfeita.";
            } else {
                return "Transação já foi completada.";
            }
        } else {
            return "Transação não iniciada.";
        }
    }

    private void finalizarTransacao() {
        // A desfazer at any level, or a rollback-only flag, turns the final commit into a
        // rollback.
        if (foiDesfeita || transacaoMarcadaParaDesfazer(true)) {
            if (transacao().isActive()) {
                transacao().rollback();
            }
        } else {
            if (transacao().isActive()) {
                transacao().commit();
            }
        }
	}

    /**
     * Desfaz a transação.
     */
    @Override
    public void desfazer() {
        // An inner desfazer only marks the unit. The real rollback happens when the count reaches
        // 0.
        foiDesfeita = true;
        contagem--;
        if (contagem == 0) {
            finalizarTransacao();
        }
        else if (contagem < 0) {
            // An extra desfazer throws only while the transaction is active and not rollback-only;
            // otherwise it is ignored.
            if (transacaoMarcadaParaDesfazer(false)) LancarExcecao();
        }
    }

    private boolean transacaoMarcadaParaDesfazer(boolean marcada) {
        return transacao().isActive() && transacao().getRollbackOnly() == marcada;
    }

    /**
     * Verifica se a transação está ativa.
     *
     * @return true se a transação estiver ativa, caso contrário false
     */
    @Override
    public boolean estaAtiva() {
        // Reflects the nesting count, not the EntityTransaction state.
        return contagem > 0;
    }

    private boolean naoEstaAtiva() {
        return !estaAtiva();
    }
}
