package de.dornevik.app.controller;

import android.content.Context;

import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Ticket;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Holds the clients with their tickets, the tickets made offline and the state of a new ticket.
 * Clients are kept in tickets.t as the last sync left them; offline tickets in offlinetickets.t,
 * and each pending one is shown in its client's ticket list.
 */
public class TicketController {
    private final SettingsController settingsController;
    /**
     * Replaced as a whole by setClients, which also adds the pending offline tickets to it. The
     * list passed there is kept as the same object.
     */
    private ArrayList<Client> clients;
    /**
     * Holds every ticket made offline until deleteUploadedTickets drops the uploaded ones (status
     * -3).
     */
    private ArrayList<Ticket> offlineTickets;
    private Client client;
    private Ticket ticket;
    private Facility facility;
    private Room room;
    private String searchOption;

    public TicketController(SettingsController settingsController, Context c) {
        this.settingsController = settingsController;
        clients = new ArrayList<>();
        offlineTickets = new ArrayList<>();
    }

    //Save the clients with their tickets to storage
    public void saveTickets(Context context, ArrayList<Client> clientList) {
        save(context, "tickets.t", clientList);
    }

    //Save the tickets made offline to storage
    public void saveOfflineTickets(Context context) {
        save(context, "offlinetickets.t", offlineTickets);
    }

    /**
     * Serialises the whole list as one object. MODE_PRIVATE replaces the file's content. An
     * IOException is only logged, so the caller is never told the save failed.
     */
    private void save(Context context, String file, Object list) {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
            oos.writeObject(list);
            oos.close();
        } catch (IOException e) {
            settingsController.appendLog("Beim Speichern der Tickets ist ein Fehler aufgetreten: " + e.getMessage(), context);
        }
    }

    /**
     * Loads the offline tickets first, so that setClients can put the pending ones into their
     * clients' lists. A missing file keeps the list as it was.
     */
    public void loadTickets(Context context) {
        Object offline = load(context, "offlinetickets.t");
        // The cast is unchecked, so the file must hold what saveOfflineTickets wrote.
        if (offline != null) offlineTickets = (ArrayList<Ticket>) offline;
        Object loaded = load(context, "tickets.t");
        // Goes through setClients, so the offline tickets loaded just above are added to their
        // clients' lists.
        if (loaded != null) setClients((ArrayList<Client>) loaded);
    }

    /**
     * Any failure returns null, including a missing file or a class that no longer matches. The
     * callers then keep their current lists.
     */
    private Object load(Context context, String file) {
        try {
            FileInputStream fis = context.openFileInput(file);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            settingsController.appendLog("Beim Laden der Tickets ist ein Fehler aufgetreten: " + e.getMessage(), context);
            return null;
        }
    }

    /**
     * Keeps a ticket made offline: it gets its client's name, its building and a creation date, is
     * shown in its client's ticket list at once and is saved for the upload.
     */
    public void addToOfflineTickets(Ticket t, TicketMainActivity activity) {
        // The ticket's client must be in the current client list, because owner is used without a
        // null check.
        Client owner = getClientById(t.getClientid());
        t.setClientName(owner.getName());
        Facility f = owner.findFacilityById(t.getBid());
        t.setBuilding(f != null ? f.toFullName() : "");
        // The device's local time in 24-hour form.
        t.setDate_init(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        offlineTickets.add(t);
        // The same object goes into both lists, so deleteTicket can remove it from each.
        owner.getTickets().add(t);
        saveOfflineTickets(activity);
    }

    //Remove the offline tickets that were uploaded (status -3)
    public void deleteUploadedTickets() {
        // The iterator's remove is used so that removing during the walk does not throw
        // ConcurrentModificationException.
        Iterator<Ticket> iter = offlineTickets.iterator();
        while (iter.hasNext()) {
            // Removes only from the offline list; a client's ticket list keeps the ticket.
            if (iter.next().getStatus() == -3) iter.remove();
        }
    }

    //Remove a ticket from the offline tickets and from its client's list
    public void deleteTicket(Ticket t) {
        offlineTickets.remove(t);
        Client owner = getClientById(t.getClientid());
        if (owner != null && owner.getTickets() != null) owner.getTickets().remove(t);
    }

    /**
     * Returns the first client with that cid, or null when none matches.
     */
    public Client getClientById(int cid) {
        for (Client cl : clients) {
            if (cl.getCid() == cid) return cl;
        }
        return null;
    }

    /**
     * The selected client's tickets as the current client list holds them, so the list stays
     * the one deleteTicket removes from after the clients were loaded again.
     */
    public ArrayList<Ticket> getTickets() {
        // Looks the client up again by cid, because the stored client may belong to a client list
        // that was replaced since.
        Client selected = client == null ? null : getClientById(client.getCid());
        // A fresh empty list, so anything added to it is not kept anywhere.
        if (selected == null || selected.getTickets() == null) return new ArrayList<>();
        return selected.getTickets();
    }

    public Client getClient() {
        return client;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public Facility getFacility() {
        return facility;
    }

    public ArrayList<Ticket> getOfflineTickets() {
        return offlineTickets;
    }

    public Room getRoom() {
        return room;
    }

    public String getSearchOption() {
        return searchOption;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Sets the clients and puts each pending offline ticket (not yet uploaded) into its client's
     * ticket list, so it shows until the server sends it back.
     */
    public void setClients(ArrayList<Client> clients) {
        // Each call appends the pending tickets again, so a list that already holds them gets them
        // a second time.
        this.clients = clients;
        for (Ticket t : offlineTickets) {
            Client owner = getClientById(t.getClientid());
            // Skips tickets already uploaded (-3) and clients that are unknown or have no ticket
            // list.
            if (t.getStatus() != -3 && owner != null && owner.getTickets() != null) owner.getTickets().add(t);
        }
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setSearchOption(String searchOption) {
        this.searchOption = searchOption;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }
}
