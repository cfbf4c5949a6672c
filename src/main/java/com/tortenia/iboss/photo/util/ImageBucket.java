/*
 * Plain data holder that groups a bucket name, an image count starting at zero and a list of image
 * items.
 */
package com.tortenia.iboss.photo.util;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
