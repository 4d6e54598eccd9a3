/*
 * Describes one image folder by name, path, cover and image list, with equality on path and name,
 * ignoring case.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;

import venus.ImageItemEntity;

public class ImageFolder {

    public String folderName;
    public String folderPath;
    public ImageItemEntity cover;
    public ArrayList<ImageItemEntity> images;

    @Override
    public boolean equals(Object o) {
        // An argument that is not an ImageFolder fails the cast, prints its stack trace and falls
        // back to Object identity, so it is never equal here.
        try {
            ImageFolder other = (ImageFolder) o;
            return this.folderPath.equalsIgnoreCase(other.folderPath) && this.folderName.equalsIgnoreCase(other.folderName);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds case per character the way equalsIgnoreCase compares, so equal folders hash alike.
        int hash = 0;
        for (char c : (this.folderPath + this.folderName).toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }
}
