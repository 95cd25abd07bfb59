/*
 * Adds a sticker pack to WhatsApp, WhatsApp Business or both, for screens that also carry the
 * banner ad slot. addToWhatsApp first requires at least one of the two apps to be installed and
 * enabled, and shows ValidationErrorDialog otherwise. It then asks FileUtils which app already has
 * the pack. An ENABLE_STICKER_PACK intent with the pack id, authority and name goes out through a
 * chooser or to one package, with request code 200 each time. Results come back through
 * onActivityResult, which passes them to the superclass.
 */
package stickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.renrevan.kiss.R;

import app.analytics.Analytics;
import utils.FileUtils;

public abstract class WhatsAppAddActivity extends AdBannerActivity {

    /**
     * This method handles adding a sticker pack to WhatsApp.
     */
    public final void addToWhatsApp(String stickerPackId, String stickerPackName, String authority) {
        try {
            // Check if WhatsApp is installed before trying to add a sticker pack
            boolean waInstalled = false;

            PackageManager pm = getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo("com.whatsapp", 0);

                if(info != null) {
                    // A disabled app counts as not installed; getApplicationInfo throws
                    // NameNotFoundException when the package is absent.
                    waInstalled = info.enabled;
                }
            } catch (PackageManager.NameNotFoundException e) {
                waInstalled = false;
            }

            // Check if WhatsApp Business is installed before trying to add a sticker pack
            if(!waInstalled) {
                pm = getPackageManager();
                try {
                    ApplicationInfo waBusiness = pm.getApplicationInfo("com.whatsapp.w4b", 0);

                    if(waBusiness != null) {
                        waInstalled = waBusiness.enabled;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    waInstalled = false;
                }

                if(!waInstalled) {
                    final String promptMessage = getString(
                            R.string.add_pack_fail_prompt_update_whatsapp);
                    ValidationErrorDialog dialog = new ValidationErrorDialog();

                    Bundle args = new Bundle();
                    args.putInt("title_id", R.string.title_validation_error);
                    args.putString("message", promptMessage);
                    dialog.setArguments(args);

                    // show the message
                    dialog.show(getSupportFragmentManager(), "validation error");

                    return;
                }
            }

            // Checks whether the pack is already added to WhatsApp and to WhatsApp Business
            boolean waKeyInstalled = FileUtils.isPackAddedToApp(this, stickerPackId, "com.whatsapp", authority);
            boolean waBusinessKeyInstalled = FileUtils.isPackAddedToApp(this, stickerPackId, "com.whatsapp.w4b", authority);

            // Logged before any intent is sent, so attempts are counted even if the send fails.
            Analytics.logEvent(this, "btn", "AddWa", "" + stickerPackId);

            // If the pack is in neither app, let the user choose which one gets it
            if(!waKeyInstalled && !waBusinessKeyInstalled) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPackId);
                intent.putExtra("sticker_pack_authority", authority);
                intent.putExtra("sticker_pack_name", stickerPackName);

                try {
                    // Wrapping the intent in a chooser lets the user pick which installed app
                    // receives the pack.
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                }

                return;
            }

            // If the pack is missing in WhatsApp, add it there
            if(!waKeyInstalled) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPackId);
                intent.putExtra("sticker_pack_authority", authority);
                intent.putExtra("sticker_pack_name", stickerPackName);
                // setPackage limits the intent to WhatsApp; if it cannot handle the action, the
                // catch shows the update prompt.
                intent.setPackage("com.whatsapp");

                try {
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                }

                return;
            }

            // The pack is already in WhatsApp
            if(waKeyInstalled) {
                if(waBusinessKeyInstalled) {
                    // For this authority the pack counts as fully added, and the result handler
                    // runs at once with request and result code 200. A null authority throws here
                    // and reaches the outer catch.
                    if(authority.equals("com.renrevan.kiss.spnewprovider")) {
                        onActivityResult(200, 200, null);
                    } else {
                        // Other authorities already in both apps only get the update prompt.
                        Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                        return;
                    }

                    return;
                }

                // Otherwise add it to WhatsApp Business
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPackId);
                intent.putExtra("sticker_pack_authority", authority);
                intent.putExtra("sticker_pack_name", stickerPackName);
                // Reached only when the pack is in WhatsApp but not in Business.
                intent.setPackage("com.whatsapp.w4b");

                try {
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any other failure, such as an exception from FileUtils, ends with the same update
            // prompt toast.
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    //Handling result from the activity on WhatsApp
    @Override
    @SuppressWarnings("UnusedParameters")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result, including the direct call above, to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
