package app.cache.work;

public class DownloadEvent {
    public long id;
    public int state;
    public int progress;
    public String label;
    public DownloadEvent() {
    }
    public DownloadEvent(long id, int state, int progress, int reserved){
        this.id = id;
        this.state = state;
        this.progress = progress;
    }
    public DownloadEvent(long id, int state, int progress, long reserved){
        this.id = id;
        this.state = state;
        this.progress = progress;
    }
    public DownloadEvent(long id, int state, int progress, String label){
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.label = label;
    }
    public DownloadEvent(long id, int state, String label){
        this.id = id;
        this.state = state;
        this.label = label;
    }
    public long getId() {
        return id;
    }
    public int getState(){
        return state;
    }
    public int getProgress(){
        return progress;
    }
    public String getLabel(){
        return label;
    }
}
