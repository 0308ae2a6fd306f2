/*
 * Packs one contact and its services into the JSON a pay order carries: the contact's fields and
 * the Gson-serialized services form one person object, placed as the only element of
 * subject.content. The compact JSON text and VERSION are handed to a new ServiceContent.
 */
package service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.pay.MMCPayController;

/**
 * The pay content of a ziwei order, in the form ElrevanSCBean reads back:
 * {"subject":{"content":[{person fields, "services":[...]}]}}.
 */
public class ServiceContentBuilder {
    /**
     * Passed as the version of every ServiceContent built here.
     */
    public static final int VERSION = 1;

    public MMCPayController.ServiceContent build(ElrevanContactDecorator decorator) {
        ZiweiContact contact = decorator.getContact();
        Gson gson = new Gson();
        JsonObject person = new JsonObject();
        // A null field value goes in as JSON null rather than being left out.
        person.addProperty("name", contact.getName());
        person.addProperty("gender", contact.getGender());
        person.addProperty("birthday", contact.getBirthday());
        person.addProperty("calendar_type", contact.getCalendar_type());
        person.addProperty("default_hour", contact.getDefault_hour());
        person.addProperty("time_zone_diff", contact.getTime_zone_diff());
        // With no services the person still gets an empty services array, so the key is always
        // present.
        person.add("services", decorator.getServices() != null ? gson.toJsonTree(decorator.getServices()) : new JsonArray());
        JsonArray content = new JsonArray();
        content.add(person);
        JsonObject subject = new JsonObject();
        subject.add("content", content);
        JsonObject root = new JsonObject();
        root.add("subject", subject);
        return new MMCPayController.ServiceContent(VERSION, root.toString());
    }
}
