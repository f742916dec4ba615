/*
 * Five kinds of page navigation request, including FIRST, LAST and NEXT.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

public enum PaginationType {
    FIRST,
    LAST,
    NEXT,
    PREVIUS,
    TEXT
}
