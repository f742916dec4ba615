-- Links each AM module of one institution (parameter 2, its CNPJ) in one municipality
-- (parameter 1) to the approved IC module of that institution whose validity covers the AM
-- competence; 0, as in a new module, when none covers it.
UPDATE t_modulo
   SET id_modulo_InfoComuns = COALESCE((SELECT TOP 1 ic.id
                                          FROM t_modulo ic
                                               INNER JOIN t_reg_0000 ric ON ric.id_modulo = ic.id
                                               INNER JOIN t_protocolo p ON p.id_modulo = ic.id
                                               INNER JOIN t_reg_0000 ram ON ram.id_modulo = t_modulo.id
                                         WHERE p.status = 'APROVADO'
                                           AND ric.tipo_modulo_enum = 'IC'
                                           AND ric.id_municipio = ?1
                                           AND ric.cnpj = ?2
                                           AND ram.competenciaInicial >= ic.data_inicio_vigencia
                                           AND (ram.competenciaInicial <= ic.data_fim_vigencia
                                                OR ic.data_fim_vigencia IS NULL)
                                         ORDER BY ic.data_inicio_vigencia DESC), 0)
 WHERE id IN (SELECT r0.id_modulo
                FROM t_reg_0000 r0
               WHERE r0.tipo_modulo_enum = 'AM'
                 AND r0.id_municipio = ?1
                 AND r0.cnpj = ?2)
