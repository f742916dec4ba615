package br.com.dalritec.desif.dominio.tributos;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Index;

/**
 * Entity stored in t_servico: one item of the LC 116 service list. codigo is indexed for lookups
 * by code.
 */
@Entity
@Table(name = "t_servico")
public class Servico implements Serializable {

    private static final long serialVersionUID = 6218453364061954723L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;
    @Column(name = "codigo", length = 20)
    @Index
    private String codigo;
    @Column(name = "descricao")
    private String descricao;

    // Both strings start empty, and the setters ignore null, so they never become null.
    public Servico() {
        codigo = "";
        descricao = "";
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        if (codigo != null) {
            this.codigo = codigo;
        }
    }

    public void setDescricao(String descricao) {
        if (descricao != null) {
            this.descricao = descricao;
        }
    }
}
