/*
 * Abstract holder for a byte array and a separate length field.
 */
package com.mm1373231977.android;

abstract class ContentBuffer {
  public byte[] data;
  public int length;
}
