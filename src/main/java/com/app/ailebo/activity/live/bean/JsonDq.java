package com.app.ailebo.activity.live.bean;

import java.util.List;

import lombok.Data;

/**
 * The area tree: provinces, their cities, their districts, each with a name and a zip code.
 */
@Data
public class JsonDq {
    private Root root;

    @Data
    public static class Root {
        private List<Province> province;
    }

    @Data
    public static class Province {
        private String name;
        private String zipcode;
        private List<City> city;
    }

    @Data
    public static class City {
        private String name;
        private String zipcode;
        private List<District> district;
    }

    @Data
    public static class District {
        private String name;
        private String zipcode;
    }
}
