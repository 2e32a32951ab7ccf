/*
 * A LitePal record for one FM item. Extending LitePalSupport gives each instance save() and lets
 * LitePal.findAll load stored rows as these objects. Accessors cover the title, url, both length
 * fields and the favourite flag.
 */
package com.solrera.mgmg.model;

import org.litepal.crud.LitePalSupport;

/**
 * One FM item, as the backend sends it and as it is stored locally. time is the length in
 * seconds, mp3TimeStr the same as mm:ss, isFavourite "1" or "0".
 */
public class FMDetailData extends LitePalSupport {
    /**
     * fmId and author have no accessors here; in this class only toString reads them.
     */
    private long fmId;
    private String title;
    private String author;
    private String mp3Url;
    private int time;
    private String mp3TimeStr;
    private String isFavourite;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMp3TimeStr() {
        return mp3TimeStr;
    }

    public void setMp3TimeStr(String mp3TimeStr) {
        this.mp3TimeStr = mp3TimeStr;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Override
    public String toString() {
        return "FMDetailData{fmId=" + fmId + ", title='" + title + "', author='" + author
                + "', mp3Url='" + mp3Url + "', time=" + time + ", mp3TimeStr='" + mp3TimeStr
                + "', isFavourite='" + isFavourite + "'}";
    }
}
