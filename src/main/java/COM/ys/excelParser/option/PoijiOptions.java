package com.ys.excelParser.option;

/**
 * Options for reading an Excel file, built with PoijiOptionsBuilder; holds the Poiji library's
 * options.
 */
public final class PoijiOptions {

    private final com.poiji.option.PoijiOptions options;

    private PoijiOptions(com.poiji.option.PoijiOptions options) {
        this.options = options;
    }

    public com.poiji.option.PoijiOptions getOptions() {
        return options;
    }

    public static class PoijiOptionsBuilder {

        private final com.poiji.option.PoijiOptions.PoijiOptionsBuilder builder;

        private PoijiOptionsBuilder() {
            builder = com.poiji.option.PoijiOptions.PoijiOptionsBuilder.settings();
        }

        public static PoijiOptionsBuilder settings() {
            return new PoijiOptionsBuilder();
        }

        /**
         * Empty cells come back as null instead of the field type's default.
         */
        public PoijiOptionsBuilder preferNullOverDefault(boolean preferNullOverDefault) {
            builder.preferNullOverDefault(preferNullOverDefault);
            return this;
        }

        public PoijiOptions build() {
            return new PoijiOptions(builder.build());
        }
    }
}
