// Stand-in for the maker's SDK class com.gogotown.app.sdk.domain.UploadFileDomain: one stored file
// in the backend's upload answer (data.img_list), filled by Gson.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class UploadFileDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public int file_id;
    public String url;
}
