/*
 * Holds the reply to a photo upload. Each Datum pairs the server's photo id with the URL under
 * which the picture can be fetched.
 */
package org.belmetor.auto.data.model;

import java.util.List;

/**
 * Reply of a photo upload.
 */
public class Photo {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String photoId;
        private String photoUrl;

        public String getPhotoId() {
            return photoId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
