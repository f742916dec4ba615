package br.com.dalritec.desif.infra.certificados;

import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.cipher.Cipher;
import com.im.imjutil.cipher.CipherType;
import com.im.imjutil.config.Configurator;
import com.im.imjutil.exception.CipherException;
import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.zip.ZipFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Assinador digital de arquivos
 */
public class AssinadorDigital {
    
    /**
     * Assina um arquivo a partir de um arquivo de certificado
     * 
     * @param arquivoNaoAssinado        arquivo nao assinado
     * @param certificadoDigital        certificado digital
     * @param senha                     senha do certificado
     * @return                          arquivo assinado
     * @throws Exception                erro gerado durante a assinatura
     */
    public byte[] assinarArquivo(File arquivoNaoAssinado, File certificadoDigital, String senha) 
        throws Exception {
        // Gera assinatura PKCS #7
        CertificateInfo informacaoDoCertificado = 
            obterDadosDoCertificado(certificadoDigital, senha);
        Certificado certificado = informacaoDoCertificado.getCertificate();
        Assinador assinador = new Assinador();
        assinador.adicionarCertificado(certificado);
        assinador.configurarDocumento(arquivoNaoAssinado);
        assinador.assinar();
        
        // Obtem assinatura compactada
        File tempDir = criarArquivoTemporario();
            
        // Monta o arquivo zip com o arquivo .p7s de assinatura mais o arquivo assinado
        File zipFile = new File(tempDir, assinador.getName() + ".zip");
        assinador.obterAssinaturaCompactada(zipFile);
        byte[] signedData = addVersionFile(zipFile);
        Util.apagarArquivo(zipFile);
        Util.apagarArquivo(tempDir);

        return signedData;
    }
    
    /**
     * Assina um arquivo a partir do alias de um certificado
     * 
     * @param unsignedFile               arquivo nao assinado
     * @param certificateAlias           nome do certificado (alias)
     * @return                           arquivo assinado
     * @throws Exception                 erro gerado durante a assinatura
     */
    public byte[] assinarArquivo(File unsignedFile, String certificateAlias) 
        throws Exception {
        // Gera assinatura PKCS #7
        CertificateInfo certInfo = obterDadosDoCertificado(certificateAlias);
        Certificado certificate = certInfo.getCertificate();
        Assinador signer = new Assinador();
        signer.adicionarCertificado(certificate);
        signer.configurarDocumento(unsignedFile);
        signer.assinar();
        
        // Obtem assinatura compactada
        File tempDir = criarArquivoTemporario();
            
        // Monta o arquivo zip com o arquivo .p7s de assinatura mais o arquivo assinado
        File zipFile = new File(tempDir, signer.getName() + ".zip");
        signer.obterAssinaturaCompactada(zipFile);
        byte[] signedData = addVersionFile(zipFile);
        Util.apagarArquivo(zipFile);
        Util.apagarArquivo(tempDir);
        return signedData;
    }
    
    /**
     * Verifica se um arquivo possui assinatura compactada  
     * 
     * @param arquivoCompactado         arquivo zip
     * @return                          <b>true</b> se o arquivo possuia assinatura valida,
     *                                  <b>false</b> se nao possui arquivo .p7s
     * @throws Exception                erro gerado durante a verificacao de assinatura
     */
    public boolean verificarAssinaturaCompactada(File arquivoCompactado) 
        throws Exception {
        File diretorioTemporario = criarArquivoTemporario();
        boolean assinado = false;
        for (File file : ZipFile.unzip(arquivoCompactado, diretorioTemporario))
            assinado |= file.getName().endsWith(".p7s");
        Util.apagarArquivo(diretorioTemporario);
        if (!assinado)
            return false;
        
        Assinador assinador = new Assinador();
        assinador.configurarAssinaturaCompactada(arquivoCompactado);
        assinador.validarCertificado();
        return true;
    }

    /**
     * Obtem informacoes do certificado contido no arquivo
     * 
     * @param arquivoDoCertificado      arquivo que contem o certificado
     * @param senha                     senha do certificado
     * @return                          dados do certificado
     * @throws Exception                erro gerado durante a instanciacao
     *                                  do certificado
     */
    public CertificateInfo obterDadosDoCertificado(File arquivoDoCertificado, String senha) 
        throws Exception {
        return new CertificateInfo(Certificado.instanciar(arquivoDoCertificado, senha));
    }
    
    /**
     * Obtem informacoes do certificado a partir do seu pseudonimo
     * 
     * @param pseudonimoDoCertificado       pseudonimo do certificado (alias)
     * @return                              dados do certificado
     * @throws Exception                erro gerado durante a instanciacao
     *                                  do certificado
     */
    public CertificateInfo obterDadosDoCertificado(String pseudonimoDoCertificado) 
        throws Exception {
        return new CertificateInfo(Certificado.instanciar(pseudonimoDoCertificado));
    }
    
    /**
     * Obtem a versao do arquivo da declaracao compactada
     * 
     * @param arquivoCompactado         arquivo zip
     * @return                          versao da declaracao, vazio caso nao encontre a versao
     * @throws Exception                 erro gerado durante a obtencao da versao
     */
    public String obterVersaoDoArquivoDaDeclaracao(File arquivoCompactado) 
        throws Exception {
        File diretorioTemporario = criarArquivoTemporario();
        ZipFile.unzip(arquivoCompactado, diretorioTemporario);
        
        String version = "";          
        for (File file : diretorioTemporario.listFiles())
            if (file.getName().equalsIgnoreCase("version")) {
                version = new String(Convert.toBytes(file));
            }
        
        Util.apagarArquivo(diretorioTemporario);
        return version;
    }
    
    /**
     * Obtem o arquivo da declaracao compactado
     * 
     * @param arquivoCompactado         arquivo zip
     * @return                          arquivo da declaracao
     * @throws Exception                 erro gerado durante a obtencao do arquivo da declaracao
     */
    public File obterArquivoDaDeclaracao(File arquivoCompactado) 
    throws Exception {
        Assinador assinador = new Assinador();
        assinador.configurarAssinaturaCompactada(arquivoCompactado);                
        assinador.validarCertificado();
        return Convert.toFile(assinador.obterDocumento());
    }
    
    /**
     * Obtem o arquivo da declaracao a partir do arquivo assinado
     * 
     * @param arquivoAssinado                arquivo assinado
     * @return                               dados da declaracao
     * @throws Exception                     erro gerado durante a obtencao do arquivo da declaracao
     */
    public byte[] obterArquivoDaDeclaracao(byte[] arquivoAssinado)
            throws Exception {
        
        Assinador assinador = new Assinador();
        assinador.configurarAssinatura(arquivoAssinado);                
        assinador.abrirDocumento();
        return assinador.obterDocumento();
    }
    
    /**
     * Obtem a impressao digital do arquivo desde que ele seja compactado
     * 
     * @param arquivoCompactado           arquivo zip
     * @return                            impressao digital do certificado da assinatura
     */
    public String obterImpressaoDigitalDoArquivo(File arquivoCompactado) 
            throws Exception {
        
        Assinador assinador = new Assinador();
        assinador.configurarAssinaturaCompactada(arquivoCompactado);                
        assinador.validarCertificado();
        String impressao = assinador.obterImpressoesDigitais().iterator().next();
        
        return impressao;        
    }
    
    /**
     * Obtem a impressao digital do arquivo
     * 
     * @param arquivoAssinado            dados do arquivo assinado
     * @return                           impressao digital do certificado da assinatura
     */
    public String obterImpressaoDigitalDoArquivo(byte[] arquivoAssinado)
            throws Exception {
        
        Assinador assinador = new Assinador();
        assinador.configurarAssinatura(arquivoAssinado);                
        assinador.validarCertificado();
        String impressao = assinador.obterImpressoesDigitais().iterator().next();
        
        return impressao;
    }
    
    /**
     * Adiciona ao conteudo de um arquivo zip um arquivo com a versao do aplicativo
     * 
     * @param zipFile                 arquivo zip que sera alterado
     * @return                        conteudo do arquivo zip
     * @throws Exception              erro gerado ao adicionar o arquivo zip
     */
    private byte[] addVersionFile(File zipFile) 
            throws Exception {
        
        File tempDir = criarArquivoTemporario();
        try {
            ZipFile.unzip(zipFile, tempDir);
            List<File> files = new ArrayList<File>(Arrays.asList(tempDir.listFiles()));
            
            // Gera um arquivo com a versao do aplicativo
            String version = Configurator.get("aplicativo.versao");
            File versionFile = Convert.toFile(version.getBytes(), "version");        
            files.add(versionFile);
            
            ZipFile.zip(zipFile, false, files.toArray(new File[0]));
            return Convert.toBytes(zipFile);
        } finally {
            Util.apagarArquivo(zipFile);
            Util.apagarArquivo(tempDir);
        }
    }
    
    /**
     * Cria um diretorio temporario
     * 
     * @return                diretorio temporario
     */
    private File criarArquivoTemporario() throws Exception {
        File arquivoTemporario = File.createTempFile("tempZipFile", "");
        Util.apagarArquivo(arquivoTemporario);       
        arquivoTemporario.mkdir();
        return arquivoTemporario;
    }
    
    /**
     * Gera o hash SHA1 de um vetor de bytes
     * @param arquivoAssinado vetor de bytes a ser processado
     * @return hash SHA1 em hexadecimal do conteudo do vetor de bytes
     */
    public String gerarHashSHA1(byte[] arquivoAssinado){
        String conteudoCriptografado = "";
        
        if(arquivoAssinado != null){
            Cipher cipher = Cipher.getInstance(CipherType.SHA1);
            try {
                byte[] bytes = cipher.encrypt(arquivoAssinado);
                conteudoCriptografado = Cipher.asHex(bytes);
            } catch (CipherException e) {
                Logger.error("[Utilitario gerarHashSHA1] Erro: ", e);
            }            
        }
        
        return conteudoCriptografado;
    }
}
