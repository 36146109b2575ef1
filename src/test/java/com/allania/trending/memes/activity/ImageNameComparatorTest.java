/*
 * Checks that ImageNameComparator and ImageNameDescComparator order ImageUpload entries by
 * imageName, ascending and descending. sorted() wraps each name in an upload, sorts with the given
 * comparator and maps the result back to names.
 */
package com.allania.trending.memes.activity;

import static org.junit.Assert.assertEquals;

import com.allania.trending.memes.model.ImageUpload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ImageNameComparatorTest {

    private static List<String> sorted(java.util.Comparator<ImageUpload> order, String... names) {
        List<ImageUpload> list = new ArrayList<>();
        for (String name : names) {
            ImageUpload upload = new ImageUpload();
            upload.imageName = name;
            list.add(upload);
        }
        list.sort(order);
        List<String> out = new ArrayList<>();
        for (ImageUpload upload : list) {
            out.add(upload.imageName);
        }
        return out;
    }

    @Test
    public void ordersByNameAscendingAndDescending() {
        // Each call gets the names in a different shuffled order, so the result cannot come from
        // the input order.
        assertEquals(Arrays.asList("Appa", "Kaipulla", "Naai Sekar"),
                sorted(new ImageNameComparator(), "Naai Sekar", "Appa", "Kaipulla"));
        assertEquals(Arrays.asList("Naai Sekar", "Kaipulla", "Appa"),
                sorted(new ImageNameDescComparator(), "Kaipulla", "Naai Sekar", "Appa"));
    }
}
