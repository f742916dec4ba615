-- Validity of the approved IC modules of one institution (parameter 2, its CNPJ) in one
-- municipality (parameter 1): each runs from its first competence to the month before the first
-- competence of the next approved IC module; the latest one stays open.
UPDATE t_modulo
   SET data_inicio_vigencia = (SELECT r0.competenciaInicial
                                 FROM t_reg_0000 r0
                                WHERE r0.id_modulo = t_modulo.id),
       data_fim_vigencia = (SELECT DATEADD(MONTH, -1, MIN(seguinte.competenciaInicial))
                              FROM t_reg_0000 seguinte
                                   INNER JOIN t_protocolo p ON p.id_modulo = seguinte.id_modulo
                             WHERE p.status = 'APROVADO'
                               AND seguinte.tipo_modulo_enum = 'IC'
                               AND seguinte.id_municipio = ?1
                               AND seguinte.cnpj = ?2
                               AND seguinte.competenciaInicial > (SELECT r0.competenciaInicial
                                                                    FROM t_reg_0000 r0
                                                                   WHERE r0.id_modulo = t_modulo.id))
 WHERE id IN (SELECT r0.id_modulo
                FROM t_reg_0000 r0
                     INNER JOIN t_protocolo p ON p.id_modulo = r0.id_modulo
               WHERE p.status = 'APROVADO'
                 AND r0.tipo_modulo_enum = 'IC'
                 AND r0.id_municipio = ?1
                 AND r0.cnpj = ?2)
