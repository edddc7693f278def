/*
 * Shows a full-screen pager of wallpapers whose names sit in the static wallpaperLists, and lets
 * the user download, share or set the current page's image as the wallpaper. onCreate empties the
 * shared lists, queues a Volley request with a WallpaperResponseHandler, and posts a
 * WallpaperAdLoader to run after one second. Each page loads its image with Glide from a decrypted
 * base address plus the entry's name. The three buttons fetch the same address again on the main
 * thread, which the permissive StrictMode thread policy allows. Permission results start a camera
 * or gallery intent, and onActivityResult decodes the image it returns.
 */
package evrarix.setcallertune.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import app.crypto.Crypto;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.ui.NoOpCallback;
import app.ui.WallpaperAdLoader;
import app.ui.WallpaperRequest;
import app.ui.WallpaperResponseHandler;

import evrarix.setcallertune.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public class WallpaperViewPagerActivity extends AppCompatActivity {
  /**
   * Static fields are shared by every instance of this activity and are overwritten each time
   * onCreate runs.
   */
  public static String packageName;
  public static int initialPosition;
  /**
   * Image names. Every image address is the decrypted base address followed by the entry at
   * currentPosition.
   */
  public static ArrayList<String> wallpaperLists;
  public static ArrayList<String> savedUrls;
  /**
   * Download clicks clear this list and refill it from the save folder each time.
   */
  public static ArrayList<String> imageFilePaths = new ArrayList<>();
  public ImagePagerAdapter pagerAdapter;
  public String wallpaperName, savedName;
  /**
   * Holds the ad loader posted in onCreate, so onBackPressed and onDestroy can remove it if it has
   * not yet run.
   */
  public Runnable runnable;
  public Handler handler;
  public Uri uri;
  /**
   * Permission request codes compared in onRequestPermissionsResult. They are separate from the
   * activity result codes 1 and 2.
   */
  public int CAMERA = 23, GALLERY = 15;
  public ViewPager viewPager;
  /**
   * Index into wallpaperLists that every button reads. It starts at initialPosition and is updated
   * by onPageSelected.
   */
  public int currentPosition = 0;
  /**
   * Last image fetched by a download click, a share click or SaveImageTask. The set-wallpaper
   * click keeps its own local bitmap instead.
   */
  public Bitmap srcBitmap = null;
  public ProgressDialog loadingDialog;
  /**
   * Created in SaveImageTask.onPreExecute and dismissed in its onPostExecute.
   */
  public ProgressDialog mprogress;
  public ImageView previous, next;
  public String wallpaperUrl;
  public InterstitialAd interstitialAd;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Drops the pending ad loader when the user leaves within its one-second delay.
    handler.removeCallbacks(runnable);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    packageName = getApplicationContext().getPackageName();
    int variable = R.layout.activity_viewpager;
    getApplicationContext();
    setContentView(variable);

    handler = new Handler();
    // The assignment inside the call stores the loader in runnable, so it can later be removed
    // from the same handler.
    handler.postDelayed(runnable = new WallpaperAdLoader(this, this), 1000);
    // Shows a blocking dialog when offline, but the rest of onCreate still runs and the list
    // request is still queued.
    checkInternetConnection();
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    // Allow network and disk access on the main thread: the download, share and set-wallpaper
    // buttons fetch the page's image there.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    wallpaperLists = new ArrayList<>();
    savedUrls = new ArrayList<>();
    // The list address is stored encrypted and decrypted by Crypto at runtime.
    String url = Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D431D4A387A45EFCE4C06C7D1D1C855DAB68A803292AC35BE0529AE9D39F1505D3");
    final WallpaperRequest req =
        new WallpaperRequest(this, 0, url, new WallpaperResponseHandler(this),
            new NoOpCallback(this));
    // A new request queue is created on each onCreate.
    Volley.newRequestQueue(this).add(req);
    previous = (ImageView) findViewById(R.id.ivprevious);
    next = (ImageView) findViewById(R.id.ivnext);
    // Defaults to page 0 when the launching intent has no "position" extra.
    initialPosition = getIntent().getIntExtra("position", 0);
    RelativeLayout relativeLayout = findViewById(R.id.rl_main);
    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setCurrentItem(initialPosition);

    // Seeds currentPosition so the buttons act on the starting page before any page-change
    // callback fires.
    currentPosition = initialPosition;

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int position) {
        // Keeps currentPosition in step with the page the user lands on, by swiping or by the
        // arrow buttons.
        currentPosition = position;
        viewPager.setCurrentItem(position);
      }
    });

    previous.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // ViewPager clamps out-of-range items, so pressing previous on page 0 asks for -1 and
        // stays on 0. Next on the last page behaves the same way.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
      }
    });
    next.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
      }
    });
    // Only reads the permission state. The result is discarded and no request is made here.
    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @Override
  @SuppressLint("WrongConstant")
  public void onActivityResult(int requestCode, int result, Intent data) {
    super.onActivityResult(requestCode, result, data);

    // Cancelled pickers and cameras return here before data or files are touched.
    if (result != RESULT_OK) return;
    // Codes 1 and 2 match the startActivityForResult calls in onRequestPermissionsResult.
    if (requestCode == 1) {
      // Starts as the storage root directory. If no temp.jpg is found, f stays that directory.
      File f = new File(Environment.getExternalStorageDirectory().toString());
      // Looks for the "temp.jpg" that the camera intent was told to write.
      for (File temp : f.listFiles()) {
        if (temp.getName().equals("temp.jpg")) {
          f = temp;
          break;
        }
      }
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
        throw new NullPointerException();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestCode == 2) {

      // The picked image's content URI. Its DATA column is queried to get a file path that
      // BitmapFactory can decode.
      Uri selectedImage = data.getData();
      String[] filePath = {MediaStore.Images.Media.DATA};
      Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
      // The query targets a single image, so the first row holds its path.
      c.moveToFirst();
      int columnIndex = c.getColumnIndex(filePath[0]);
      String picturePath = c.getString(columnIndex);
      c.close();
      Log.d("EditImageActivity", "Picture path is 2 = " + picturePath);
      Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Also removes the ad loader here, because the activity can be destroyed without going through
    // onBackPressed. Removing it twice has no effect.
    handler.removeCallbacks(runnable);

    if (interstitialAd != null) {
      // Clears the reference so the destroyed activity no longer points to the ad.
      interstitialAd = null;
    }
  }

  @Override
  @SuppressLint("WrongConstant")
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {

    // CAMERA (23) and GALLERY (15) are the permission request codes. Any other code returns
    // without a toast. The toast below is reached only when grantResults is empty, which happens
    // when the request is interrupted, or when the first result is a denial.
    if (requestCode == CAMERA) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // temp.jpg in the storage root is the file that onActivityResult later searches for by
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Result code 1 selects the camera branch in onActivityResult.
        startActivityForResult(intent, 1);
        return;
      }
    } else if (requestCode == GALLERY) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Result code 2 selects the gallery branch, which reads a path from the returned URI.
        startActivityForResult(i, 2);
        return;
      }
    } else {
      return;
    }
    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
  }

  /**
   * The dialog cannot be dismissed by back or outside touches. "ok" runs the check again and shows
   * a new dialog for as long as the device is offline. "Cancel" calls onBackPressed, which also
   * removes the pending ad loader.
   */
  public final void checkInternetConnection() {
    if (!isNetworkConnected()) {

      final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle("Not Connected to internet?");
      dialog.setMessage("This app requires active internet connection " +
          "otherwise there is a fair chance for app crash.");

      dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
          checkInternetConnection();
        }
      });
      dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          onBackPressed();
        }
      });
      dialog.setCancelable(false);
      dialog.show();
    }
  }

  /**
   * Returns false when there is no active network, or when that network is present but not
   * connected.
   */
  public final boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo ni = cm.getActiveNetworkInfo();

    return ni != null && ni.isConnected();
  }

  /**
   * Downloads the current page's image off the main thread and saves it as a JPEG. It reads the
   * file name from wallpaperName, which the download click sets before calling execute.
   */
  public class SaveImageTask extends AsyncTask<String, String, String> {

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      mprogress = new ProgressDialog(WallpaperViewPagerActivity.this);
      mprogress.setMessage("Please wait...");
      mprogress.show();
    }

    @Override
    public String doInBackground(String... params) {
      try {
        // The address is built the same way as in the pager adapter: decrypted base address plus
        // the name at currentPosition.
        URL url = new URL(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") +
            wallpaperLists.get(currentPosition));
        srcBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
      } catch (IOException e) {
        // Log exception
        System.out.println(e);
        // A null result tells onPostExecute to skip the success toast.
        return null;
      }
      Bitmap b = srcBitmap;
      OutputStream fOut = null;
      Log.v("TAG", "saveImageInCache is called");
      File folder = Environment.getExternalStorageDirectory();
      File root = new File(folder.getAbsolutePath() + "/Set Caller Tune Wallpapers");
      // mkdirs creates the folder on the first save and does nothing when it already exists.
      root.mkdirs();
      // The saved file is named by wallpaperName, which the download click sets before it starts this task.
      File savedFile = new File(root, wallpaperName);
      savedFile.renameTo(savedFile);
      String folder_main = "file://" + folder.getAbsolutePath() + "/Set Caller Tune Wallpapers";
      try {
        fOut = new FileOutputStream(savedFile);
        // Quality 100 is the JPEG maximum, so the file can be larger than the downloaded original.
        b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        fOut.flush();
        fOut.close();
        sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(folder_main))));
        // A non-null path is what makes onPostExecute show the success toast.
        return savedFile.getPath();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
    }

    @Override
    public void onPostExecute(String file_url) {
      // dismiss the progress dialog after the file was downloaded
      if (mprogress.isShowing()) {
        mprogress.dismiss();
      }
      // file_url is the saved file's path, or null when the download or the save failed.
      if (file_url != null) {
        Toast.makeText(WallpaperViewPagerActivity.this, "Download successfully", Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Builds one page per name in list. Each page's root view serves as its key object, which is why
   * isViewFromObject compares by identity and destroyItem removes that same view.
   */
  public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<String> list;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> list) {
      this.context = context;
      this.list = list;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

      inflater = LayoutInflater.from(context);
      // attachToRoot is false because the view is added to the container explicitly below.
      View imageLayout = inflater.inflate(R.layout.viewpager_item, container, false);

      final ImageView iv_frame = (ImageView) imageLayout.findViewById(R.id.iv_frames);

      final LinearLayout ll_bottom = (LinearLayout) imageLayout.findViewById(R.id.ll_bottom);

      final ImageView btnDownload = (ImageView) imageLayout.findViewById(R.id.btnDownload);
      final ImageView btnSetWall = (ImageView) imageLayout.findViewById(R.id.btnSetWall);
      final ImageView btnShare = (ImageView) imageLayout.findViewById(R.id.btnShare);

      // Glide loads the image asynchronously. The listener only toggles the button row, and
      // returning false lets Glide still apply the image or failure to iv_frame.
      Glide.with(context).load(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") + list.get(position))
          .listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

              // The bottom row is hidden when onLoadFailed is called and shown when onResourceReady is
              // called, so it is visible only after onResourceReady has run for this page.
              ll_bottom.setVisibility(View.GONE);

              return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                DataSource dataSource, boolean isFirstResource) {

              ll_bottom.setVisibility(View.VISIBLE);

              return false;
            }
          })
          .into(iv_frame);

      container.addView(imageLayout);

      // The buttons read currentPosition rather than this page's position. ViewPager also builds
      // neighbouring pages, so position may belong to a page that is not on screen.
      btnDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Emptied first so the folder scan below lists only what is on disk at this click.
          imageFilePaths.clear();

          if (isNetworkConnected()) {

            try {
              // Runs on the main thread, which the permitAll thread policy from onCreate allows.
              URL url = new URL(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") +
                  wallpaperLists.get(currentPosition));
              srcBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (IOException e) {
              // Log exception
              System.out.println(e);
            }

            // Must be set before execute, because the task names the saved file from this field.
            wallpaperName = wallpaperLists.get(currentPosition);
            new SaveImageTask().execute(
                String.valueOf(srcBitmap)
            );

            // The scan runs right after execute, while the task may still be writing. The new file
            // can therefore be missing from this scan.
            File f = new File(Environment.getExternalStorageDirectory().toString()
                + "/Set Caller Tune Wallpapers/");
            File[] files = f.listFiles();
            if (files != null) {
              // Walks listFiles from its last entry to its first, so paths are added in reverse of
              // that order.
              for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                String path = file.toString();
                File ff = new File(path);
                Log.d("" + ff.length(), "" + ff.length());
                // Files of 1024 bytes or less are logged and skipped. For example, an 800-byte
                // file is left out, while a 50 KB "a.jpg" is added. The extension test uses
                // contains, so a name with ".jpg" anywhere in it also matches.
                if (ff.length() <= 1024) {
                  Log.e("Invalid Image", "Delete Image");
                } else if (ff.toString().contains(".jpg")
                    || ff.toString().contains(".png")
                    || ff.toString().contains(".jpeg")) {
                  imageFilePaths.add(path);
                }
                System.out.println(path);
              }
            } else {
              System.out.println("Empty Folder");
            }

            Log.d("DATA", String.valueOf(imageFilePaths.size()));

            wallpaperName = wallpaperLists.get(currentPosition);
            for (int i = 0; i < imageFilePaths.size(); i++) {
              // Keeps the text after the last slash, e.g. ".../Set Caller Tune Wallpapers/abc.jpg"
              // gives "abc.jpg", to compare it with the page's name.
              savedName = imageFilePaths.get(i).substring(imageFilePaths.get(i).lastIndexOf("/") + 1);

              // A match is only logged. Nothing else depends on it.
              if (wallpaperName.equals(savedName)) {
                Log.e("TEST", "finalpathname" + wallpaperName);
                Log.e("TEST", "nameresult" + savedName);
              }
            }
          } else {
            Toast.makeText(WallpaperViewPagerActivity.this, "No internet connection!",
                Toast.LENGTH_SHORT).show();
          }
        }
      });

      // Fetches the image, overwrites a hidden ".share.jpg" in the "Set Wall" folder, then offers
      // that file to a share chooser.
      btnShare.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          if (isNetworkConnected()) {

            try {
              URL url = new URL(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") +
                  wallpaperLists.get(currentPosition));
              srcBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (IOException e) {
              // Log exception
              System.out.println(e);
            }

            Bitmap b = srcBitmap;
            OutputStream fOut = null;
            File folder = Environment.getExternalStorageDirectory();
            File root2 = new File(folder.getAbsolutePath() + "/Set Wall");
            root2.mkdirs();
            // A fixed name means each share overwrites the previous file instead of adding a new
            // one.
            File shareFile = new File(root2, ".share.jpg");
            shareFile.renameTo(shareFile);
            String folder_main = "file://" + folder.getAbsolutePath() + "/Set Wall/.share.jpg";
            try {
              fOut = new FileOutputStream(shareFile);
              b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
              fOut.flush();
              fOut.close();
              sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                  Uri.fromFile(new File(folder_main))));
            } catch (Exception e) {
              e.printStackTrace();
            }

            String child = folder.getAbsolutePath() + "/Set Wall/.share.jpg";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= 23) {
              uri = FileProvider.getUriForFile(WallpaperViewPagerActivity.this,
                  "evrarix.setcallertune.provider", new File(child));
            } else {
              uri = Uri.fromFile(new File(child));
            }
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                " " + "Create By" + " " + ": https://play.google.com/store/apps/details?id="
                + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // NEW_TASK opens the chooser in a new task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, "Share with"));
          } else {
            Toast.makeText(WallpaperViewPagerActivity.this, "No internet connection!",
                Toast.LENGTH_SHORT).show();
          }
        }
      });

      btnSetWall.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          if (isNetworkConnected()) {
            // Unlike download and share, this click neither reads nor writes srcBitmap. It decodes
            // into its own local bitmap.
            WallpaperManager wm = WallpaperManager.getInstance(WallpaperViewPagerActivity.this);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            try {
              URL url =
                  new URL(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") + wallpaperLists
                      .get(currentPosition));
              InputStream input = url.openConnection().getInputStream();
              Bitmap bitmap = (Bitmap) BitmapFactory.decodeStream(input);
              input.close();
              wm.setBitmap(bitmap);
              // Asks for half the screen size, e.g. 1080×2340 pixels gives 540×1170. It is called
              // after setBitmap has already applied the image.
              wm.suggestDesiredDimensions(width / 2, height / 2);
              Toast.makeText(WallpaperViewPagerActivity.this, "Wallpaper set successfully...",
                  Toast.LENGTH_LONG).show();
            } catch (IOException e) {
              e.printStackTrace();
              Toast.makeText(WallpaperViewPagerActivity.this, "Could not set the wallpaper",
                  Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(WallpaperViewPagerActivity.this, "No internet connection!",
                Toast.LENGTH_SHORT).show();
          }
        }
      });

      return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
      // Removes the root view that instantiateItem added and returned for this page.
      view.removeView((View) object);
    }
  }
}
