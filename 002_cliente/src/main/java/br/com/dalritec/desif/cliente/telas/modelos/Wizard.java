package br.com.dalritec.desif.cliente.telas.modelos;

/**
 * Os passos do assistente
 * 
 */
public enum Wizard {

  /**
   * Importar a declaracao
   */
  IMPORT,

  /**
   * Validar a declaracao
   */
  VALIDATION,

  /**
   * Assinar a declaracao
   */
  SIGNATURE,

  /**
   * Enviar a declaracao
   */
  SEND;
}
