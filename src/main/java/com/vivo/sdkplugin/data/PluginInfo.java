/*
 * Holds the descriptive fields of one plugin entry and converts them to and from a string-keyed
 * Map. fillFromMap copies only non-empty map values into an existing instance and splits a
 * delimited tag string into a list. toMap writes back only the non-empty fields, under keys from
 * separate decoder calls, and joins the tags into one string. getDisplayIcon and getSubtitle look
 * up the entry named by parentKey in PluginRegistry, so a child entry takes its display values
 * from a registered parent.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class PluginInfo {

    public String description;
    public String id;
    public String parentKey;
    public String label;
    public String iconUrl;
    public String subtitle;
    public String bannerTitle;
    public String linkUrl;
    public String detailUrl;
    public String status;
    public String keywords;
    public String author;
    /**
     * Raw list of tag strings; joinTags and splitTags convert between this list and the single
     * delimited string stored in the map.
     */
    public ArrayList tags;

    /**
     * Returns null for a null or empty list. Otherwise it appends each non-empty tag followed by
     * the separator, so the result ends with a trailing separator, and it is an empty string if
     * every tag was empty.
     */
    private static String joinTags(ArrayList tags) {
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = tags.iterator();
            while (it.hasNext()) {
                String tag = it.next();
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                sb.append(tag);
                sb.append(StringDecoder.decode(new byte[]{}, 66));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns null for null or empty input; otherwise returns a list of the non-empty pieces,
     * which may itself be empty.
     */
    private static ArrayList splitTags(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        }
        final ArrayList tags = new ArrayList();
        // String.split treats its argument as a regular expression, so the decoded separator is
        // matched as a pattern, not as literal text.
        String[] tagArray = tagStr.split(StringDecoder.decode(new byte[]{}, 21));
        if (tagArray != null && tagArray.length > 0) {
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Copies each non-empty map value into pluginInfo through its setter and leaves a field
     * untouched when its key is missing or its value is empty, so it can merge onto an instance
     * that is already filled. Does nothing for a null or empty map. pluginInfo must be non-null
     * whenever the map holds any of the keys. Each value is cast to String, so a non-String value
     * under one of these keys throws ClassCastException.
     */
    public static void fillFromMap(Map info, PluginInfo pluginInfo) {
        if (info != null && info.size() > 0) {
            String value = (String) info.get(StringDecoder.decode(new byte[]{}, 74));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setId(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 216));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setParentKey(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 108));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setDescription(value);
            }
            value = (String) info.get(StringDecoder2.decode(new byte[]{}, 120));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setIconUrl(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 181));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setLabel(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 210));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setSubtitle(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 172));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setBannerTitle(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 124));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setLinkUrl(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 211));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setDetailUrl(value);
            }
            value = (String) info.get(StringDecoder.decode(new byte[]{}, 224));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setStatus(value);
            }
            value = (String) info.get(StringDecoder2.decode(new byte[]{}, 109));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setAuthor(value);
            }
            value = (String) info.get(StringDecoder2.decode(new byte[]{}, 25));
            if (!TextUtils.isEmpty(value)) {
                // Tags are replaced only if at least one non-empty piece survives the split, so a
                // value made only of separators leaves the existing tags in place.
                ArrayList tagList = splitTags(value);
                if (tagList != null && tagList.size() > 0) {
                    pluginInfo.setTags(tagList);
                }
            }
            value = (String) info.get(StringDecoder2.decode(new byte[]{}, 24));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setKeywords(value);
            }
        }
    }

    public String getKeywords() {
        return keywords;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getLabel() {
        return label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a label, not iconUrl: it starts from this entry's label and switches to the parent's
     * getLabel result when parentKey names a registered entry whose label is non-empty.
     */
    public String getDisplayIcon() {
        String displayIcon = label;

        if (!TextUtils.isEmpty(this.parentKey)) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().getPlugin(parentKey);
            if (pluginInfo != null) {
                String value = pluginInfo.getLabel();
                if (!TextUtils.isEmpty(value)) {
                    displayIcon = value;
                }
            }
        }
        return displayIcon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Starts from bannerTitle, not the subtitle field. If parentKey names a registered entry, that
     * entry's getSubtitle result replaces it, even when that result is null or empty.
     */
    public String getSubtitle() {
        String displaySubtitle = bannerTitle;

        if (!TextUtils.isEmpty(this.parentKey)) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().getPlugin(this.parentKey);
            if (pluginInfo != null) {
                displaySubtitle = pluginInfo.getSubtitle();
            }
        }
        return displaySubtitle;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Null or empty values are ignored, so an earlier subtitle cannot be cleared through this
     * setter.
     */
    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            return;
        }
        this.subtitle = subtitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    /**
     * Writes each non-empty field into info under its own decoded key and never removes anything,
     * so an empty field leaves any older value for that key in the map. info must be non-null if
     * any field is set.
     */
    public void toMap(Map info) {
        if (!TextUtils.isEmpty(id)) {
            info.put(StringDecoder.decode(new byte[]{}, 121), id);
        }
        if (!TextUtils.isEmpty(parentKey)) {
            info.put(StringDecoder2.decode(new byte[]{}, 176), parentKey);
        }
        if (!TextUtils.isEmpty(description)) {
            info.put(StringDecoder2.decode(new byte[]{}, 1), description);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            info.put(StringDecoder.decode(new byte[]{}, 168), iconUrl);
        }
        if (!TextUtils.isEmpty(label)) {
            info.put(StringDecoder2.decode(new byte[]{}, 20), label);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            info.put(StringDecoder2.decode(new byte[]{}, 173), subtitle);
        }
        if (!TextUtils.isEmpty(bannerTitle)) {
            info.put(StringDecoder.decode(new byte[]{}, 243), bannerTitle);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            info.put(StringDecoder2.decode(new byte[]{}, 139), linkUrl);
        }
        if (!TextUtils.isEmpty(detailUrl)) {
            info.put(StringDecoder.decode(new byte[]{}, 68), detailUrl);
        }
        if (!TextUtils.isEmpty(status)) {
            info.put(StringDecoder2.decode(new byte[]{}, 41), status);
        }
        if (!TextUtils.isEmpty(author)) {
            info.put(StringDecoder.decode(new byte[]{}, 117), author);
        }
        // Tags are written as one joined string that ends with the separator; when every tag is
        // empty, joinTags returns an empty string and the key is skipped.
        String tagsString = joinTags(this.tags);
        if (!TextUtils.isEmpty(tagsString)) {
            info.put(StringDecoder.decode(new byte[]{}, 99), tagsString);
        }
        if (!TextUtils.isEmpty(keywords)) {
            info.put(StringDecoder2.decode(new byte[]{}, 168), keywords);
        }
    }

}
