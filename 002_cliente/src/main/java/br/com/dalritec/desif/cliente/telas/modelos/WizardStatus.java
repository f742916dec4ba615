package br.com.dalritec.desif.cliente.telas.modelos;

/**
 * O estado de um passo do assistente
 * 
 */
public enum WizardStatus {

  /**
   * O passo esta ligado
   */
  ENABLED,

  /**
   * O passo esta desligado
   */
  DISABLED,
  
  /**
   * O passo foi concluido com sucesso
   */
  SUCCESS,

  /**
   * O passo falhou
   */
  ERROR;
}
