/*
 * Holds the settings for a nexus connection: target server, a socket factory taken from the proxy,
 * keystore locations and a set of feature flags. The public constructor seeds the server list with
 * a single endpoint from DomainManager on port 5333, then runs configure with no proxy, which
 * fills in the domain, the keystore fields and the socket factory. The host and port returned by
 * getHost and getPort are kept apart from that list and only change through setServer.
 */
package com.iqiyi.nexus;

import com.iqiyi.feeds.AbstractConnection;
import com.iqiyi.feeds.ServerEndpoint;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.nexus.proxy.ProxyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;

public class NexusConfiguration implements Cloneable {

    /**
     * Security Mode for a nexus connection.
     */
    public enum SecurityMode {
        required,
        enabled,
        disabled
    }

    private String domain;

    private String host;
    private int port;
    /**
     * Read only through getServers. The public constructor leaves exactly one endpoint here.
     */
    protected List<ServerEndpoint> servers;

    /**
     * Keeps the socket factory to be used to create nexus sockets.
     */
    private SocketFactory socketFactory;

    private boolean useCompression = false;
    private boolean useCertificatePinning = false;

    private boolean resumeEnabled = false;
    private boolean autoReconnect = false;
    private boolean sendPresence = false;
    private boolean requireEncryption = false;
    private boolean keepAlive = false;
    private boolean verifyCertificates = true;
    /**
     * Takes whatever AbstractConnection.useSslByDefault holds when the object is built, instead of
     * a fixed value.
     */
    private boolean useSsl = AbstractConnection.useSslByDefault;
    private boolean trustAll = true;
    private boolean reconnectEnabled = true;
    private boolean autoLogin = true;


    protected ProxyInfo proxyInfo;
    /**
     * The path to the keystore file and the type of keystore.
     */
    private String keyStorePath;
    private String keyStoreType;
    private String keyStorePassword;
    private String systemKeyStore;
    private String trustStoreType;
    private String pkcs11Config;


    private SecurityMode securityMode = SecurityMode.enabled;

    /**
     * Leaves servers, domain and the socket factory unset. A subclass using this constructor must
     * fill servers before getServers is called, since wrapping a null list throws
     * NullPointerException.
     */
    protected NexusConfiguration() {

    }

    public NexusConfiguration(String domain) {
        L.d("NexusConfiguration init, domain: " + domain);
        List<ServerEndpoint> list = new ArrayList<ServerEndpoint>();
        list.add(new ServerEndpoint(DomainManager.getInstance().connector(), 5333));
        this.servers = list;
        configure(domain, ProxyInfo.noProxy());
    }

    /**
     * Copies the host and port out of the endpoint without adding it to servers, so getServers
     * still lists only the original endpoints.
     */
    public void setServer(ServerEndpoint serverEndpoint) {
        this.host = serverEndpoint.getHost();
        this.port = serverEndpoint.getPort();
    }


    /**
     * Null, with port 0, until setServer is called; the constructors fill servers, not host.
     */
    public String getHost() {
        return host;
    }

    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    /**
     * keyStorePath points at the cacerts file under the running JVM's java.home, and
     * systemKeyStore is null when javax.net.ssl.keyStore is not set. The socket factory comes from
     * the proxy, so the constructor's ProxyInfo.noProxy() decides which factory is used.
     */
    protected void configure(String serviceName, ProxyInfo proxy) {

        this.domain = serviceName;
        this.proxyInfo = proxy;
        this.keyStorePath = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts";
        this.keyStorePassword = "changeit";
        this.keyStoreType = "jks";
        this.systemKeyStore = System.getProperty("javax.net.ssl.keyStore");
        this.pkcs11Config = "pkcs11.config";
        this.trustStoreType = "jks";

        this.socketFactory = proxy.getSocketFactory();
    }

    public void setResumeEnabled(boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
    }

    public int getPort() {
        return port;
    }

    public void setVerifyCertificates(boolean verifyCertificates) {
        this.verifyCertificates = verifyCertificates;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    /**
     * Returns a read-only view, not a copy, so later changes a subclass makes to servers show
     * through it.
     */
    public List<ServerEndpoint> getServers() {
        return Collections.unmodifiableList(servers);
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }
}
