package mappers;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.TeamMember;

import java.util.function.Function;

/**
 * Turns list entries into the labels of a pick list. Kind 3 labels team members by the contact's
 * name, falling back to the member's number; anything else is shown as its text.
 */
public final class TextMapper implements Function<Object, CharSequence> {
    public final int kind;

    public TextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Object item) {
        if (item instanceof ContactWithTeamMember) {
            ContactWithTeamMember entry = (ContactWithTeamMember) item;
            Contact contact = entry.contact;
            String name = contact == null ? null : contact.getName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
            TeamMember member = entry.teamMember;
            return member == null ? "" : member.getPhoneNumber();
        }
        return item == null ? "" : String.valueOf(item);
    }
}
