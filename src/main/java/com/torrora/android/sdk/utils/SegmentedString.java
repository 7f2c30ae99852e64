/*
 * Cuts a string into a given number of pieces and concatenates them back, so joinParts returns the
 * stored source unchanged.
 */
package com.torrora.android.sdk.utils;

public class SegmentedString {
    private int partCount = 0;
    private int partLength = 0;
    private String source = "YOUR_16_CHAR_KEY";
    private String[] parts;

    public void splitParts(int partCount, String source) {
        this.partCount = partCount;
        parts = new String[partCount];

        // Integer division leaves the remainder to the last piece: 16 characters in 5 parts give
        // four pieces of 3 and a last piece of 4. A partCount of 0 throws ArithmeticException, and
        // a source shorter than partCount gives empty pieces with the last piece holding all of
        // it.
        partLength = source.length() / this.partCount;

        for(int i = 0; i < partCount; i++){
            if(i == partCount - 1){
                parts[i] = source.substring(partLength * i);
            }else{

                parts[i] = source.substring(partLength * i, partLength * (i + 1));
            }
        }
    }

    // Splits the stored value into five segments and joins them back together
    public String joinParts(){
        StringBuilder joined = new StringBuilder();
        splitParts(5, source);


        for (int i=0; i < partCount; i++){
            if(parts[i] != null){
                joined.append(parts[i]);
            }
        }

        return joined.toString();
    }
}
