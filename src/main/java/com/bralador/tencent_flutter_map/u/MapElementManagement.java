/*
 * Indexes map elements three ways: key to id, id to Element, and type to a list of Elements, for
 * lookup by key, by id or by category. addElement and setE write all three maps and the
 * clearElement overloads remove from all three, keeping them in step. Elements come from
 * newElement because Element is an inner class bound to one manager instance.
 */
package com.bralador.tencent_flutter_map.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class MapElementManagement<T> {
    private Map<String, String> mapKeyToID;
    private Map<String, Element> mapIDtoElement;
    private Map<Integer, List<Element>> mapTypeToElements;


    public MapElementManagement() {
        mapKeyToID = new HashMap<>();
        mapIDtoElement = new HashMap<>();
        mapTypeToElements = new HashMap<>();
    }

    /**
     * key and id are the two lookup handles and type selects the per-type list; the other fields
     * are only carried, never read by the manager.
     */
    public class Element {
        public String key;
        public String id;
        public String pid;
        public Integer type;
        public T obj;
        public T subObj;
        public Object objectData;


        public Element() {
            this.key = "";
            this.id = "";
            this.pid = "";
            this.type = 0;
        }

        public Element(String id, Integer type, T object) {
            this.id = id;
            this.type = type;
            this.obj = object;
            this.pid = "";
        }

        public Element(String key, String id, Integer type, T object) {
            this.key = key;
            this.id = id;
            this.type = type;
            this.obj = object;
            this.pid = "";
        }
    }

    public Element newElement() {
        return new Element();
    }

    public Element newElement(String id, Integer type, T object) {
        return new Element(id, type, object);
    }

    public Element newElement(String key, String id, Integer type, T object) {
        return new Element(key, id, type, object);
    }

    /**
     * Returns the key, generated as a dash-free random UUID when absent, or null when object is
     * null.
     */
    public String addElement(Element object) {
        if (object == null) return null;
        if (object.key == null || object.key.isEmpty()) {
            object.key = UUID.randomUUID().toString().replace("-", "");
        }

        mapKeyToID.put(object.key, object.id);
        mapIDtoElement.put(object.id, object);
        List<Element> list = mapTypeToElements.get(object.type);
        if (list == null) list = new ArrayList<>();
        // Element does not override equals, so contains compares identity: re-adding the same
        // instance leaves the list unchanged, but a different instance with the same key is
        // appended alongside the old one.
        if (!list.contains(object)) {
            list.add(object);
            mapTypeToElements.put(object.type, list);
        }
        return object.key;
    }

    public Element getE(String key) {
        if (key == null || key.isEmpty()) return null;
        String id = mapKeyToID.get(key);
        return mapIDtoElement.get(id);
    }

    public Element getEi(String id) {
        if (id == null || id.isEmpty()) return null;
        return mapIDtoElement.get(id);
    }

    public List<Element> getListE(Integer type) {
        if (type == null) return null;
        // Returns the live list held by the manager, so changes by the caller alter the index; an
        // unknown type gives a fresh empty list and a null type gives null.
        return mapTypeToElements.get(type) == null ? new ArrayList<Element>() : mapTypeToElements.get(type);
    }

    public List<Element> getAllE() {
        List<Element> outList = new ArrayList<>();
        // A copy: callers may modify it without touching the index.
        outList.addAll(mapIDtoElement.values());
        return outList;
    }

    public void setE(Element e) {
        if (e == null) return;
        mapKeyToID.put(e.key, e.id);
        mapIDtoElement.put(e.id, e);
        // Unlike addElement, an existing entry with the same key in that type's list is removed
        // first, so setE with a new instance replaces rather than duplicates; that instance also
        // leaves the id map unless e now sits under its id.
        if (mapTypeToElements.get(e.type) != null) {
            // replace an element of the same key in the type list
            for (Element item : Objects.requireNonNull(mapTypeToElements.get(e.type))) {
                if (Objects.equals(item.key, e.key)) {
                    if (item != e) mapIDtoElement.remove(item.id, item);
                    mapTypeToElements.get(e.type).remove(item);
                    // The break is required: removing from the list inside the for-each would
                    // otherwise throw ConcurrentModificationException on the next iteration.
                    break;
                }
            }
        } else {
            mapTypeToElements.put(e.type, new ArrayList<>());
        }
        mapTypeToElements.get(e.type).add(e);
        mapTypeToElements.put(e.type, mapTypeToElements.get(e.type));
    }

    public void clearElement() {
        mapKeyToID.clear();
        mapIDtoElement.clear();
        mapTypeToElements.clear();
    }

    public void clearElement(String key) {
        if (key == null || key.isEmpty()) return;
        String id = mapKeyToID.get(key);
        if (id == null) return;
        Element e = mapIDtoElement.get(id);
        if (e == null) return;
        // Reached when the element now stored under this key's id carries a different key, for
        // example after another key was added with the same id: only the stale key goes.
        if (!key.equals(e.key)) {
            mapKeyToID.remove(key);
            return;
        }
        List<Element> list = mapTypeToElements.get(e.type);
        if (list != null && list.size() > 0) {
            list.remove(e);
            mapTypeToElements.put(e.type, list);
        }
        mapIDtoElement.remove(id);
        mapKeyToID.remove(key);
    }

    public void clearElement(Integer type) {
        if (type == null) return;
        List<Element> list = mapTypeToElements.get(type);
        if (list == null) return;
        for (Element e : list) {
            mapIDtoElement.remove(e.id);
            mapKeyToID.remove(e.key);
        }
        mapTypeToElements.remove(type);
    }


}
