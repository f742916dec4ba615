package br.com.dalritec.desif.infra.certificados;

import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.cipher.Cipher;
import com.im.imjutil.cipher.CipherType;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.zip.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;

/**
 * Implementa a assinatura digital de arquivos a partir de certificados digitais
 */
public final class Assinador {
    private boolean anexo; // Indica se a assinatura e anexa
    private byte[] documento; // Arquivo que sera assinado ou arquivo da assinatura
    private byte[] assinatura; // Arquivo da assinatura
    private Set<Certificado> certificados; // Certificados utilizados na assinatura                                               
    private String nome; // Nome do arquivo configurado                                                   
    private boolean apenasIcpBrasil; // Indica se o certificado deve ser emitido por uma ICP-Brasil valida
    // Impressao digital do certificado de teste, aceito sem validacao
    private static final String CERTIFICADO_DE_TESTE = "1c8b64a7c642f470fbfe665417a83c683616e784";
    
    /**
     * Construtor padrao
     */
    public Assinador() {
        Security.addProvider(new BouncyCastleProvider());               
        certificados = new HashSet<Certificado>();                 
        anexo = true;
        apenasIcpBrasil = true;
    }
    
    /**
     * Assina o arquivo configurado com os certificados informados
     * 
     * @throws Exception               caso erro gere a assinatura
     */
    public void assinar() throws Exception {                
        
        // Obtem todos os dados dos certificados informados
        CertStore dadosDoCertificado = CertStore.getInstance(
                "Collection", 
                new CollectionCertStoreParameters(obterCertificadosX509()));
        
        // Gerador de assinaturas para o padrao PKCS #7
        CMSSignedDataGenerator geradorDeCertificado = new CMSSignedDataGenerator();
        geradorDeCertificado.addCertificatesAndCRLs(dadosDoCertificado);
        
        // Adiciona os certificados para geracao das assinaturas
        for (Certificado certificado : certificados) {
            validar(certificado.obterCertificado());
            
            geradorDeCertificado.addSigner(
                certificado.obterChavePrivada(),
                certificado.obterCertificado(),
                certificado.obterSintetizador().obterCodigo());
        }

        // Ve se ja existe conteudo assinado, para adicionar os certificados
        CMSProcessable signedContent;
        try {
            CMSSignedData dadoAssinado = new CMSSignedData(documento);
            signedContent = dadoAssinado.getSignedContent();
                
            geradorDeCertificado.addSigners(dadoAssinado.getSignerInfos());
            geradorDeCertificado.addCertificatesAndCRLs(dadoAssinado.getCertificatesAndCRLs("Collection", "BC"));        
            
        } catch (CMSException e) {
            // Se nao existe conteudo assinado cria um novo a partir do documento
            signedContent = new CMSProcessableByteArray(documento);
        }
        
        // Gera os novos dados assinados
        CMSSignedData dadoAssinado = geradorDeCertificado.generate(
                signedContent, 
                anexo,                  // Assinatura anexada ou nao
                getSecurityProviderName());

        // Adiciona os dados da assinatura ao campo de assinatura
        assinatura = dadoAssinado.getEncoded();
    }

    /**
     * Obtem os dados dos certificados X509 da assinatura
     * @return                         dados X509
     */
    private Collection<X509Certificate> obterCertificadosX509() {
        
        // Lista os certificados X509 da assinatura
        Collection<X509Certificate> listaDeCertificados = 
                new HashSet<X509Certificate>();
        
        for (Certificado certificado : certificados)                    
                listaDeCertificados
                        .addAll(certificado.obterListaDeCertificados());                

        return listaDeCertificados;
    }        
    
    /**
     * Valida o certificado da assinatura atual
     * 
     * @throws SignatureException    erro se o certificado for invalido
     */
    @SuppressWarnings("unchecked")
    public void validarCertificado() throws SignatureException {
        try {            
            // Abre o arquivo do documento
            abrirDocumento();
            
            // Obtem assinatura 
            CMSSignedData dadoAssinado = anexo || documento == null
                ? new CMSSignedData(assinatura)
                : new CMSSignedData(new CMSProcessableByteArray(documento), assinatura);
            Store dadosDoCertificado = dadoAssinado.getCertificates();
            SignerInformationStore dadosDosAssinadores = dadoAssinado.getSignerInfos();
            Collection<SignerInformation> assinadores = 
                dadosDosAssinadores.getSigners();
            
            if (assinadores.isEmpty())
                throw new SignatureException("Documento sem assinantes");
            
            Iterator<SignerInformation> listaDeAssinadores = 
                assinadores.iterator();
            
            while (listaDeAssinadores.hasNext()) {
                SignerInformation assinador = listaDeAssinadores.next();
                
                Collection<X509CertificateHolder> combinadoresDosCertificados = 
                    dadosDoCertificado.getMatches(assinador.getSID());
                
                Iterator<X509CertificateHolder> ListaDeCertificados =
                    combinadoresDosCertificados.iterator();
                
                if (!ListaDeCertificados.hasNext())
                    throw new SignatureException(
                            "Certificado do assinante nao encontrado");
                
                while (ListaDeCertificados.hasNext()) {
                    X509CertificateHolder certificadoX509Proprietario = 
                        ListaDeCertificados.next();
                    
                    X509Certificate certificadoX509 = new JcaX509CertificateConverter()
                        .getCertificate(certificadoX509Proprietario);
                    validar(certificadoX509);
                    
                    // Verifica a assinatura sobre o conteudo
                    if (!assinador.verify(new JcaSimpleSignerInfoVerifierBuilder()
                            .setProvider("BC")
                            .build(certificadoX509Proprietario)))
                        throw new SignatureException("Assinatura invalida");
                    
                    Certificado certificado = Certificado.instanciar(
                            certificadoX509, 
                            assinador.getDigestAlgOID());
                    certificados.add(certificado);
                }
            }            
        } catch (Exception e) {
            throw new SignatureException(e);        
        }
    }
    
    /**
     * Abre o arquivo do documento sem validar o certificado
     * @throws CMSException        erro se nao conseguir abrir o documento
     */
    public void abrirDocumento() throws CMSException {
        CMSSignedData dadoAssinado = new CMSSignedData(assinatura);
        CMSProcessable dadoProcessado = dadoAssinado.getSignedContent();

        // Le o conteudo do documento se ele estiver anexado a assinatura
        if (dadoProcessado != null) {
            documento = (byte[]) (byte[]) dadoProcessado.getContent();
            anexo = true;
        } else {
            anexo = false;
        }        
    }
            
    /**
     * Obtem os dados do arquivo do documento assinado ou ainda nao 
     * assinado
     * 
     * @return                 dados do documento
     */
    public byte[] obterDocumento() {
        return documento;
    }
    
    /**
     * Obtem os dados do arquivo do documento assinado ou ainda nao 
     * assinado
     * 
     * @param arquivoDoDocumento     local onde o documento sera gravado
     */
    public void obterDocumento(File arquivoDoDocumento) {
        try {
            FileOutputStream fos = new FileOutputStream(arquivoDoDocumento);
            try {
                fos.write(documento);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Configura o arquivo que sera assinado
     * 
     * @param documento            dados do documento
     */
    public void configurarDocumento(byte[] documento) {
        if (documento == null || documento.length == 0)
            throw new IllegalArgumentException(
                    "O documento configurado e inválido");
        this.documento = documento;
    }

    /**
     * Configura o arquivo que sera assinado
     * 
     * @param documento            arquivo do documento
     */
    public void configurarDocumento(File documento) {
        if (documento == null || !documento.exists() || 
                documento.isDirectory())
            throw new IllegalArgumentException(
                    "O documento configurado e inválido");
        
        nome = documento.getName();
        this.documento = readFile(documento);
    }

    /**
     * Retorna o arquivo da assinatura
     * 
     * @return                      arquivo da assinatura atual
     */
    public byte[] obterAssinatura() {
        return assinatura;
    }
        
    /**
     * Obtem o arquivo zipado da assinatura e do documento
     * 
     * @return                zip do documento e assinatura
     */
    public byte[] obterAssinaturaCompactada() {
        File diretorioTemporario = obterDiretorioTemporario();
        File arquivoCompactado = new File(diretorioTemporario, nome + ".zip");
        try {
            obterAssinaturaCompactada(arquivoCompactado);
            return Convert.toBytes(arquivoCompactado);
        } finally {
            arquivoCompactado.delete();
            diretorioTemporario.delete();
        }        
    }
    
    /**
     * Obtem um diretorio temporario que deve ser deletado no final da execucao
     * 
     * @return                diretorio temporario exclusivo
     */
    private File obterDiretorioTemporario() {
        try {
            File diretorioTemporario = 
                File.createTempFile("tempSignerDir", "");
            
            diretorioTemporario.delete();
            diretorioTemporario.mkdir();
            return diretorioTemporario;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Obtem o arquivo zipado da assinatura e do documento
     * 
     * @param arquivoCompactado   zip do documento e assinatura
     */
    public void obterAssinaturaCompactada(File arquivoCompactado) {
        try {
            File diretorioTemporario = obterDiretorioTemporario();
            
            if (nome == null) {
                String[] nomeCompactado = arquivoCompactado
                        .getName()
                        .replaceAll("\\.p7s", "")
                        .split("\\.");
                
                StringBuilder nomeGerado = new StringBuilder();
                
                for (int i = 0; i < nomeCompactado.length - 1; i++) 
                    nomeGerado
                            .append(nomeCompactado[i])
                            .append('.');
                    
                if (nomeGerado.length() > 0)
                    nomeGerado.setLength(nomeGerado.length() - 1);
                nomeGerado.append(".txt");
                
                nome = nomeGerado.toString();
            }
            
            File assinaturaTemporaria = new File(diretorioTemporario, nome + ".p7s");
            File documentoTemporario = new File(diretorioTemporario, nome);
            
            try {
                assinaturaTemporaria.delete();
                obterAssinaturas(assinaturaTemporaria);
                
                if (!anexo) {
                    obterDocumento(documentoTemporario);
                    ZipFile.zip(
                            arquivoCompactado, 
                            false, 
                            new File[]{assinaturaTemporaria, 
                        documentoTemporario});
                } else {
                    ZipFile.zip(
                            arquivoCompactado, 
                            false, 
                            new File[]{assinaturaTemporaria});
                }
            } finally {
                documentoTemporario.delete();
                assinaturaTemporaria.delete();
                diretorioTemporario.delete();                
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Obtem o arquivo p7s da assinatura
     * 
     * @param p7s                 arquivo p7s da assinatura
     */
    public void obterAssinaturas(File p7s) {
        try {
            FileOutputStream fos = new FileOutputStream(p7s);
            try {
                fos.write(assinatura);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Configura o arquivo da assinatura a partir de um arquivo zipado
     * 
     * @param arquivoCompactado   zip do documento e assinatura
     */    
    public void configurarAssinaturaCompactada(File arquivoCompactado) {
        try {
            File diretorioTemporario = File.createTempFile("tempSignerDir", "");
        
            try {
                diretorioTemporario.delete();
                diretorioTemporario.mkdir();

                // Localiza o arquivo de assinatura
                List<File> listaDeArquivosDoTipoP7s = 
                    ZipFile.unzip(arquivoCompactado, diretorioTemporario);

                if (listaDeArquivosDoTipoP7s.isEmpty())
                    throw new IllegalArgumentException(
                            "Arquivo zip de assinatura vazio");

                for (File arquivo : listaDeArquivosDoTipoP7s)
                    if (arquivo.getName().endsWith(".p7s")) {
                        configurarAssinatura(arquivo);
                        break;
                    }            
            } finally {
                Util.apagarArquivo(diretorioTemporario);            
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Configura o arquivo da assinatura
     * 
     * @param arquivoDaAssinatura        dados da assinatura
     */
    public void configurarAssinatura(File arquivoDaAssinatura) {
        if (arquivoDaAssinatura == null || !arquivoDaAssinatura.exists() ||
                arquivoDaAssinatura.isDirectory())
            throw new IllegalArgumentException(
                    "A assinatura configurada e invalida");
        
        nome = arquivoDaAssinatura.getName();
        configurarAssinatura(readFile(arquivoDaAssinatura));
    }
    
    /**
     * Configura o arquivo da assinatura
     * 
     * @param assinatura         dados da assinatura
     */
    public void configurarAssinatura(byte[] assinatura) {
        if (assinatura == null || assinatura.length == 0)
            throw new IllegalArgumentException(
                    "A assinatura configurada e invalida");
        
        try {
            this.assinatura = assinatura;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Obtem a lista de impressoes digitais dos certificados da assinatura
     * 
     * @return                    lista das impressoes digitais
     */
    public Set<String> obterImpressoesDigitais() {
        try {
            Set<String> impressoes = new HashSet<String>();
            for (Certificado certificado : certificados) {            
                String impressaoDigital = obterImpressaoDigital(
                        certificado.obterCertificado());
                
                impressoes.add(impressaoDigital);
            }    
            
            return impressoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Obtem os certificados da assinatura
     * e do documento
     * 
     * @return                    lista de certificados
     */
    public Set<Certificado> obterCertificados() {
        return certificados;
    }
    
    /**
     * Adiciona um conjunto de certificados a assinatura atual
     * @param certificados        certificados que serão adicionados
     */
    public void adicionarCertificados(Collection<Certificado> certificados) {
        if (certificados != null) {            
            this.certificados.addAll(certificados);
        }
    }
    
    /**
     * Adiciona o certificado a assinatura atual
     * @param certificado         certificado que sera adicionado
     */
    public void adicionarCertificado(Certificado certificado) {
        if (certificado != null)
            certificados.add(certificado);
    }

    /**
     * Indica se a assinatura e anexada ao documento (true) ou 
     * nao anexada (false)
     * 
     * @return                   true caso a assinatura e anexada
     */
    public boolean isAttached() {
        return anexo;
    }

    /**
     * Configura se a assinatura sera anexada ao documento do arquivo ou nao
     * @param attached           true caso a assinatura seja anexada
     */
    public void setAttached(boolean attached) {
        this.anexo = attached;
    }

    /**
     * Obtem o nome do arquivo configurado
     * 
     * @return                   nome do arquivo
     */
    public String getName() {
        return nome;
    }
    
    /**
     * Obtem o nome do provedor de seguranca do primeiro certificado
     * da assinatura atual     
     * 
     * @return                     Nome do provedor de seguranca
     */
    public String getSecurityProviderName() {
        
        Iterator<Certificado> it = certificados.iterator();
        if (it.hasNext()) {
            Certificado cert = it.next();
            return cert.obterProvedorDeSeguranca();
        }
        return "BC";
    }
    
    /**
     * Le o arquivo e gera um array de bytes
     * 
     * @param file                 arquivo a ser lido
     * @return                     dados do arquivo
     */
    private static byte[] readFile(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);        
            byte[] bytes = new byte[(int) file.length()];        
            try {
                fis.read(bytes);
            } finally {
                fis.close();
            }
            return bytes;
        } catch (Exception e) {
            throw new RuntimeException("Erro ao ler o arquivo", e);
        }
    }
    
    /**
     * Obtem a impressao digital de um certificado
     * 
     * @param certificado         o certificado a ser obtida a impressao digital
     * @return                    retorna uma string hexadecimal do hash SHA1
     *                            do certificado codificado
     * @throws Exception          erro caso nao exista um algoritmo apropriado de hash
     */
    private static String obterImpressaoDigital(X509Certificate certificado) 
        throws Exception {
        
        Cipher hasher = Cipher.getInstance(CipherType.SHA1);
        byte[] bytes = hasher.encrypt(certificado.getEncoded());
        String fingerprint = Cipher.asHex(bytes);
        return fingerprint;        
    }
        
    /**
     * Verifica se um certificado e instanciado e valido 
     * 
     * @param certificado        certificado instanciado e validado
     * @throws SignatureException caso o certificado nao seja valido
     */
    private void validar(X509Certificate certificado) 
            throws SignatureException {
        
        try {
            // Se for o certificado de teste retorna
            if (CERTIFICADO_DE_TESTE.equals(obterImpressaoDigital(certificado)))
                return;
            
            // Verifica se o certificado e auto-assinado
            if (autoAssinado(certificado))
                throw new CertificateException("Certificado auto-assinado");

            // Verifica se o certificado nao expirou
            try {
                certificado.checkValidity();
            } catch(Exception e) {
                throw new CertificateException("Certificado expirado", e);
            }
            
            if (apenasIcpBrasil && !certificado
                    .getIssuerDN()
                    .getName()
                    .contains("O=ICP-Brasil"))
                throw new CertificateException("Certificado nao emitido por ICP-Brasil");            
            
        } catch (Exception e) {
            throw new SignatureException("Erro ao validar o certificado", e);
        } 
    }

    /**
     * Verifica se um certificado e auto-assinado
     * 
     * @param certificado        certificado a ser verificado
     * @return                   true se e auto-assinado
     * @throws CertificateException 
     *                           caso nao possa ler o certificado
     * @throws NoSuchAlgorithmException 
     *                           caso nao exista um algoritmo necessario
     * @throws NoSuchProviderException 
     *                           caso nao exista um provedor de seguranca
     */
    private boolean autoAssinado(X509Certificate certificado) 
            throws CertificateException, NoSuchAlgorithmException, 
            NoSuchProviderException {
        try {
            PublicKey chavePublica = certificado.getPublicKey();
            certificado.verify(chavePublica);
            return true;
        } catch (SignatureException sigEx) {
            // nao e auto-assinado - segue o fluxo normal
            return false;
        } catch (InvalidKeyException keyEx) {
            // nao e auto-assinado - segue o fluxo normal
            return false;
        }
    }
    
    /**
     * Informa se um arquivo possui uma assinatura digital
     * 
     * @param nomeDoArquivo        arquivo a ser testado
     * @return                     <b>true</b> caso o arquivo possua assinatura digital, <b>false</b> caso contrario
     */
    public static boolean arquivoAssinado(String nomeDoArquivo) {
        return arquivoAssinado(new File(nomeDoArquivo));
    }

    /**
     * Informa se um arquivo possui uma assinatura digital
     * 
     * @param arquivo              arquivo a ser testado
     * @return                     <b>true</b> caso o arquivo possua assinatura digital, <b>false</b> caso contrario
     */
    public static boolean arquivoAssinado(File arquivo) {
        return arquivoAssinado(readFile(arquivo));
    }

    /**
     * Informa se um arquivo possui uma assinatura digital
     * 
     * @param arquivo              dados do arquivo a ser testado
     * @return                     <b>true</b> caso o arquivo possua assinatura digital, <b>false</b> caso contrario
     */
    public static boolean arquivoAssinado(byte[] arquivo) {
        try {
            CMSSignedData dadoAssinado = new CMSSignedData(arquivo);
            return dadoAssinado
                    .getContentInfo()
                    .getContentType()
                    .equals(CMSObjectIdentifiers.signedData);
        } catch (Exception ex) {
            return false;
        }
    }    
}
