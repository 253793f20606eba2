// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): a video message (file type 4).
package com.landaria.echatsdk.model.msg.local;

public class VideoLocalMsg extends LocalMsg {
    public String localVideoName;
    public String localVideoPath;
    public String localThumbnailName;
    public String localThumbnailPath;
}
