/*
 * Works as a simple file browser over a list of File objects: row 0 is a back entry and the other
 * rows are the entries of the folder being shown. bindFile picks an icon from the file's MIME
 * type, guessed from its lowercased extension, or a folder icon with an entry count, then shows
 * the name, size and modification time. Tapping a row navigates. Going back or into a folder
 * replaces files through Utils.getFiles, updates the currentPath label and redraws; tapping a file
 * sends an ACTION_VIEW intent. The files list and currentPath are shared between binding and these
 * click handlers.
 */
package com.telteren.apps.deviceinfo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telteren.apps.deviceinfo.utils.Utils;
import com.telteren.deviceinfo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * ADAPTER FOR LOCAL STORAGE (DEVICE STORAGE)
 */

public class LocalStorageAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Replaced wholesale on each navigation, so the list passed to the constructor is shown only
     * until the first folder change.
     */
    private List<File> files;
    /**
     * A display label built from folder names as the user moves; it starts at "/" no matter which
     * folder the first list came from.
     */
    private String currentPath = "/";

    public LocalStorageAdapter(Context context, List<File> files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        bindFile((FileViewHolder) viewHolder, position);
    }

    @SuppressLint({"ObsoleteSdkInt"})
    public void bindFile(FileViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final File file = files.get(position);
        // Row 0 never shows its own file's details. It shows currentPath, ellipsized at the start,
        // so a long path keeps its deepest folders visible, e.g. "…/Camera/".
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.ic_back_arrow);
            holder.date.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
            holder.name.setText(this.currentPath);
            holder.name.setEllipsize(TextUtils.TruncateAt.START);
        } else {
            if (file.isFile()) {
                // The extension is taken from the lowercased path, so "PHOTO.JPG" and "photo.jpg"
                // both map to image/jpeg.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Utils.getExtension(file.getAbsolutePath().toLowerCase()));
                if (mimeType != null) {
                    // The drawee first gets a generic image icon, then is asked to load the file
                    // itself as a thumbnail from a file URI.
                    if (mimeType.startsWith("image/")) {
                        holder.icon.setImageResource(R.drawable.ic_image);
                        holder.icon.setImageURI(Uri.fromFile(file));
                    } else if (mimeType.startsWith("video/")) {
                        // Videos keep a placeholder image while the drawee tries to load the file
                        // URI.
                        holder.icon.getHierarchy().setPlaceholderImage(R.drawable.ic_videos);
                        holder.icon.setImageURI(Uri.fromFile(file));
                    } else if (mimeType.startsWith("audio/")) {
                        holder.icon.setImageResource(R.drawable.ic_audies);
                    } else if (mimeType.equalsIgnoreCase("application/vnd.android.package-archive")) {
                        PackageManager packageManager = context.getPackageManager();
                        // Reads the package info directly from the archive file; null means the
                        // archive could not be parsed, and the generic Android logo is used
                        // instead.
                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                // Points the ApplicationInfo at the archive so that loadIcon can
                                // load the icon resources from the uninstalled file.
                                applicationInfo.sourceDir = file.getPath();
                                applicationInfo.publicSourceDir = file.getPath();
                            }
                            holder.icon.setImageDrawable(applicationInfo.loadIcon(packageManager));
                        } else {
                            holder.icon.setImageResource(R.drawable.ic_android_logo);
                        }
                    } else if (mimeType.equalsIgnoreCase("application/java-archive") || mimeType.equalsIgnoreCase("application/zip") || mimeType.equalsIgnoreCase("application/rar") || mimeType.equalsIgnoreCase("application/gzip")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_archive);
                    } else if (mimeType.equalsIgnoreCase("text/html") || mimeType.equalsIgnoreCase("application/xhtml+xml")) {
                        holder.icon.setImageResource(R.drawable.ic_documents);
                    } else if (mimeType.equalsIgnoreCase("text/")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_file);
                    } else if (mimeType.equalsIgnoreCase("application/pdf")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_pdf);
                    } else if (mimeType.equalsIgnoreCase("application/vnd.ms-powerpoint") || mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_powerpoint);
                    } else if (mimeType.equalsIgnoreCase("application/msword") || mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_word);
                    } else if (mimeType.equalsIgnoreCase("application/vnd.ms-excel") || mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_excel);
                    } else if (mimeType.equalsIgnoreCase("application/x-msaccess")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_access);
                    } else if (mimeType.equalsIgnoreCase("application/x-mspublisher")) {
                        holder.icon.setImageResource(R.drawable.ic_launcher_publisher);
                    } else {
                        holder.icon.setImageResource(R.drawable.ic_launcher_file);
                    }
                } else {
                    // No MIME type is known for this extension, which includes files with no
                    // extension.
                    holder.icon.setImageResource(R.drawable.ic_launcher_file);
                }
                // The size is formatted from the byte length by Utils.formatSize; folders show an
                // entry count instead.
                holder.size.setText(Utils.formatSize(file.length()));
            } else if (file.isDirectory()) {
                holder.icon.setImageResource(R.drawable.ic_folder);
                // Counts direct entries only, subfolders included; for example, three children
                // give "3 files", and none gives "empty".
                File[] listFiles = file.listFiles();
                // listFiles() returns null for directories that cannot be read
                holder.size.setText(listFiles != null && listFiles.length > 0 ? listFiles.length + " files" : "empty");
            }
            holder.name.setText(file.getName());
            // The pattern gives day/month/year with 24-hour time followed by an AM/PM marker; a
            // new formatter is built on each bind, using the device's default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm aaa");
            Date date = new Date(file.lastModified());
            holder.date.setText(simpleDateFormat.format(date));
        }
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back: the row's file is taken as the folder being shown, so its parent is listed
                // and its name is removed from the end of currentPath. For example, "/DCIM/Camera/"
                // becomes "/DCIM/".
                if (position == 0) {
                    // Pattern.quote makes the folder name literal, so a name such as "a.b" matches
                    // only itself, and the $ anchor removes only the last segment.
                    LocalStorageAdapter.this.currentPath = LocalStorageAdapter.this.currentPath.replaceFirst("/" + Pattern.quote(file.getName()) + "/$", "/");
                    LocalStorageAdapter.this.files = Utils.getFiles(file.getParent());
                } else if (file.isDirectory()) {
                    // Entering a folder appends its name and a slash; for example, "/" with "DCIM"
                    // becomes "/DCIM/".
                    LocalStorageAdapter.this.currentPath = LocalStorageAdapter.this.currentPath + file.getName() + "/";
                    // files.get(position) is the same File as file here, so this lists the
                    // contents of the tapped folder.
                    LocalStorageAdapter.this.files = Utils.getFiles(LocalStorageAdapter.this.files.get(position).getPath());
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Needed because context may not be an Activity, and starting an activity from
                    // a context that is not an activity requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Data and type are set together: setType alone would clear the data.
                    intent.setDataAndType(Uri.parse(file.getAbsolutePath()), MimeTypeMap.getSingleton().getMimeTypeFromExtension(Utils.getExtension(file.getAbsolutePath().toLowerCase())));
                    // startActivity throws ActivityNotFoundException when nothing handles the
                    // intent, so matching activities are queried first, and a toast is shown when
                    // there are none.
                    if (!LocalStorageAdapter.this.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        LocalStorageAdapter.this.context.startActivity(intent);
                        return;
                    } else
                        Toast.makeText(LocalStorageAdapter.this.context, "Not Found supported application", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after a back or folder step; opening a file returns earlier,
                // without a redraw.
                LocalStorageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public FileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_local_storage, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * VIEW HOLDER FOR FILES ITEM
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        /**
         * A Fresco view, so setImageURI loads file thumbnails asynchronously instead of decoding
         * them on bind.
         */
        final SimpleDraweeView icon;
        final TextView name;
        final TextView size;
        final TextView date;
        final RelativeLayout row;

        FileViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.img_local_file_image);
            this.name = itemView.findViewById(R.id.tv_local_file_name);
            this.size = itemView.findViewById(R.id.tv_local_file_size);
            this.date = itemView.findViewById(R.id.tv_local_file_date);
            this.row = itemView.findViewById(R.id.rl_row_local_storege);
        }
    }
}
