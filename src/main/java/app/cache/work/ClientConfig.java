package app.cache.work;

public class ClientConfig {
    public long connectTimeout;
    public int writeTimeout;
    public int readTimeout;
    public String label;
    public ClientConfig() {
    }
    public ClientConfig(long connectTimeout, int writeTimeout, int readTimeout, int reserved){
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }
    public ClientConfig(long connectTimeout, int writeTimeout, int readTimeout, long reserved){
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }
    public ClientConfig(long connectTimeout, int writeTimeout, int readTimeout, String label){
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
        this.label = label;
    }
    public ClientConfig(long connectTimeout, int writeTimeout, String label){
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.label = label;
    }
    /** As the download event: the download's id. */
    public long getId() {
        return connectTimeout;
    }
    public long getConnectTimeout() {
        return connectTimeout;
    }
    public int getWriteTimeout(){
        return writeTimeout;
    }
    public int getReadTimeout(){
        return readTimeout;
    }
    public String getLabel(){
        return label;
    }
}
