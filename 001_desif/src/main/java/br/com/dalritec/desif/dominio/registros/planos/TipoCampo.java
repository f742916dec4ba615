/*
 * Enumerates the value kinds a Campo can be declared with, NENHUM included.
 */
package br.com.dalritec.desif.dominio.registros.planos;

public enum TipoCampo {

    STRING, INTEIRO, MONEY, DECIMAL, DATE, CNPJ, NENHUM;

}
