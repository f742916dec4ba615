package br.com.dalritec.desif.infra.persistencia.jpa;

/**
 * Builds a JPQL WHERE fragment. Conditions, operators and raw rules are appended in call order.
 */
public class WhereBuilder {

    private StringBuilder where;
    private String alias;
    private static final String OR = " OR ";
    private static final String AND = " AND ";

    /**
     * Construtor da classe WhereBuilder que inicializa o StringBuilder com o início
     * da cláusula "WHERE".
     *
     * @param alias O alias que será utilizado nas consultas (ex: "a" em "SELECT a FROM Entidade a").
     */
    public WhereBuilder(String alias) {
        where = new StringBuilder(" WHERE ");
        this.alias = alias;
    }

    /**
     * Método estático que cria uma nova instância de WhereBuilder com o alias especificado.
     *
     * @param alias O alias da entidade a ser utilizado nas consultas.
     * @return Uma nova instância de WhereBuilder.
     */
    public static WhereBuilder para(String alias) {
        return new WhereBuilder(alias);
    }

    /**
     * Método que retorna uma string vazia, caso não haja critérios de filtro.
     *
     * @return Uma string vazia.
     */
    public static String vazio() {
        // Callers return this when there are no criteria, since montar on an empty builder yields
        // just " WHERE ".
        return "";
    }

    /**
     * Adiciona o operador lógico "OR" entre condições.
     *
     * @return A instância atual de WhereBuilder.
     */
    public WhereBuilder OR() {
        where.append(OR);
        return this;
    }

    /**
     * Adiciona o operador lógico "AND" entre condições.
     *
     * @return A instância atual de WhereBuilder.
     */
    public WhereBuilder AND() {
        where.append(AND);
        return this;
    }

    /**
     * Método auxiliar que retorna o nome completo de um campo com alias.
     *
     * @param campo O nome do campo a ser concatenado com o alias.
     * @return O nome do campo com alias.
     */
    private String gerarCampo(String campo) {
        // With alias "o", campo "nome" becomes "o.nome ".
        return alias + '.' + campo + ' ';
    }

    /**
     * Adiciona uma condição entre campo e função SQL.
     *
     * @param campo O nome do campo.
     * @param funcao A função SQL que será aplicada sobre o campo.
     * @return A instância atual de WhereBuilder.
     */
    public WhereBuilder campo(String campo, String funcao) {
        where.append(funcao).append('(').append(gerarCampo(campo)).append(") ");
        // With funcao "UPPER", this appends "UPPER(o.nome ) ".
        return this;
    }

    /**
     * Adiciona o campo especificado ao construtor.
     *
     * @param campo O nome do campo a ser adicionado.
     * @return A instância atual de WhereBuilder.
     */
    public WhereBuilder campo(String campo) {
        where.append(gerarCampo(campo));
        return this;
    }

    /**
     * Adiciona uma regra SQL personalizada à consulta.
     *
     * @param regra A regra SQL a ser adicionada.
     * @return A instância atual de WhereBuilder.
     */
    public WhereBuilder regra(String regra) {
        where.append(regra).append(' ');
        // The rule is appended verbatim plus a space, so it must already use the alias.
        return this;
    }

    /**
     * Monta a string final da cláusula WHERE, removendo operadores desnecessários no final.
     *
     * @return A cláusula WHERE montada.
     */
    public String montar() {
        String whereBuilded = where.toString();

        // Only one trailing operator is trimmed. Example: " WHERE o.nome = :n  AND " becomes "
        // WHERE o.nome = :n ".
        if (whereBuilded.endsWith(OR)) {
            whereBuilded = whereBuilded.substring(0, whereBuilded.length() - OR.length());
        } else if (whereBuilded.endsWith(AND)) {
            whereBuilded = whereBuilded.substring(0, whereBuilded.length() - AND.length());
        }

        return whereBuilded;
    }

    @Override
    public String toString() {
        // Lets the builder be concatenated directly into a query string.
        return montar();
    }
}
