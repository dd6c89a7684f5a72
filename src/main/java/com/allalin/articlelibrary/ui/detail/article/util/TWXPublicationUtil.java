/*
 * Describes six screen layouts, each with a base width and height, a scale multiplier, a phone
 * flag and the name of the publication XML written for it. It also chooses which publication XML
 * to load for a device type from the files that exist in a directory, and adds an @Nx suffix to
 * asset filenames. getXmlFileForDevice lists the directory's .xml files and compares them with
 * each layout's filename(). getQualifiedFilename takes a layout and uses its multiplier.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import com.allalin.articlelibrary.kits.TWXFileKit;

import java.util.List;

public class TWXPublicationUtil {
    /**
     * In every constant the first size value is the larger one, for example 568 by 320, and only
     * the phone constants have a multiplier above 1.
     */
    public enum XmlTypes {
        PHONE_S(568, 320, 2, true), PHONE_M(667, 375, 2, true), PHONE_L(736, 414, 3, true), TABLET_ANDROID7(1024, 600, 1, false), TABLET_ANDROID10(1280, 800, 1, false), TABLET_IPAD(1024, 768, 1, false);

        private final int width;
        private final int height;
        private final int multiplier;
        private final boolean isPhone;

        private XmlTypes(int width, int height, int multiplier, boolean isPhone) {
            this.width = width;
            this.height = height;
            this.multiplier = multiplier;
            this.isPhone = isPhone;
        }

        public int getRawWidth() {
            return width;
        }

        public int getRawHeight() {
            return height;
        }

        /**
         * Scaled size from the raw value times the multiplier: PHONE_L gives 736 * 3 = 2208, while
         * the tablets return their raw size unchanged.
         */
        public int getWidth() {
            return width * getMultiplier();
        }

        public int getHeight() {
            return height * getMultiplier();
        }

        public int getMultiplier() {
            return multiplier;
        }

        public String getName() {
            return width + "x" + height;
        }

        /**
         * The 1024x768 layout, TABLET_IPAD, keeps the plain default name; every other layout is
         * named from its size, so PHONE_M gives "publication_667x375.xml".
         */
        public String filename() {
            if (width == 1024 && height == 768) {
                return "publication.xml";
            }
            return "publication_" + getName() + ".xml";
        }

        public boolean isPhone() {
            return isPhone;
        }
    }

    /**
     * Rounds half up to an int, so 2.5 gives 3; the layout argument plays no part in the result.
     */
    public static int getEffectiveDimension(double rawDimension, XmlTypes xmlType) {
        return (int) Math.round(rawDimension);
    }

    public static XmlTypes getPublicationXmlType(XmlTypes xmlType) {
        return xmlType;
    }

    /**
     * Each device type tries its own layout first and then nearby layouts in a fixed order, and
     * the first filename present in the listing wins. For "phone_m" the order is 667x375, then
     * 568x320, then 736x414; if none exists the result stays "publication.xml".
     */
    public static String getXmlFileForDevice(String xmlPath, String deviceType) {
        List<String> xmlList = TWXFileKit.listContentsOfPath(xmlPath, ".xml");
        String xmlName = "publication.xml";
        // Matching ignores case, and any other device type keeps the default name. A null
        // deviceType throws a NullPointerException.
        if (deviceType.equalsIgnoreCase("android10")) {
            if (xmlList.contains(XmlTypes.TABLET_ANDROID10.filename())) {
                xmlName = XmlTypes.TABLET_ANDROID10.filename();
            } else if (xmlList.contains(XmlTypes.TABLET_ANDROID7.filename())) {
                xmlName = XmlTypes.TABLET_ANDROID7.filename();
            } else if (xmlList.contains(XmlTypes.TABLET_IPAD.filename())) {
                xmlName = XmlTypes.TABLET_IPAD.filename();
            }
        } else if (deviceType.equalsIgnoreCase("android7")) {
            if (xmlList.contains(XmlTypes.TABLET_ANDROID7.filename())) {
                xmlName = XmlTypes.TABLET_ANDROID7.filename();
            } else if (xmlList.contains(XmlTypes.TABLET_ANDROID10.filename())) {
                xmlName = XmlTypes.TABLET_ANDROID10.filename();
            } else if (xmlList.contains(XmlTypes.TABLET_IPAD.filename())) {
                xmlName = XmlTypes.TABLET_IPAD.filename();
            }
        } else if (deviceType.equalsIgnoreCase("phone_l")) {
            if (xmlList.contains(XmlTypes.PHONE_L.filename())) {
                xmlName = XmlTypes.PHONE_L.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_M.filename())) {
                xmlName = XmlTypes.PHONE_M.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_S.filename())) {
                xmlName = XmlTypes.PHONE_S.filename();
            }
        } else if (deviceType.equalsIgnoreCase("phone_m")) {
            if (xmlList.contains(XmlTypes.PHONE_M.filename())) {
                xmlName = XmlTypes.PHONE_M.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_S.filename())) {
                xmlName = XmlTypes.PHONE_S.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_L.filename())) {
                xmlName = XmlTypes.PHONE_L.filename();
            }
        } else if (deviceType.equalsIgnoreCase("phone_s")) {
            if (xmlList.contains(XmlTypes.PHONE_S.filename())) {
                xmlName = XmlTypes.PHONE_S.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_M.filename())) {
                xmlName = XmlTypes.PHONE_M.filename();
            } else if (xmlList.contains(XmlTypes.PHONE_L.filename())) {
                xmlName = XmlTypes.PHONE_L.filename();
            }
        }

        return xmlName;
    }

    public static String getQualifiedFilename(String filename, XmlTypes xmlType) {
        if (TWXFileKit.getExtension(filename).equalsIgnoreCase("pdf")) {
            // PDFs don't have resolution indicators
            return filename;
        } else if ((xmlType != null) && (xmlType.getMultiplier() > 1)) {
            if (filename.contains("@" + xmlType.getMultiplier() + "x.")) {
                // already fixed
                return filename;
            }
            int indexOfDot = filename.lastIndexOf('.');
            // A name without a dot has no extension to put the suffix before, so it is returned
            // unchanged.
            if (indexOfDot != -1) {
                // insert the multiplier before the dot and the file extension
                String basename = filename.substring(0, indexOfDot);
                String resolutionSuffix = "@" + xmlType.getMultiplier() + "x";
                basename += resolutionSuffix;
                return (basename + filename.substring(indexOfDot));
            }
        }
        return filename;
    }
}
