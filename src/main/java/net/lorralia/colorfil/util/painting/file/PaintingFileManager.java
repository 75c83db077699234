/*
 * Manages a painting's files on storage: archives and page images fetched into cacheDir, painted
 * results and their copies kept in downloadDir, and exported images written to galleryDir.
 * getInstance makes one instance, and its constructor creates all four folders. openPainting reads
 * the numbered area files from cacheDir into PaintingManager, whose pixel lookup then walks that
 * list. Versions of a painting share the text before the first underscore as a base name;
 * clearPaint and copyPainting build the next numbered folder and report through the one shared
 * listener, whose onFileFailed gets -1 when an error message mentions space and -2 otherwise.
 */
package net.lorralia.colorfil.util.painting.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.activity.splash.SplashActivity;
import net.lorralia.colorfil.model.painting.PaintArea;
import net.lorralia.colorfil.util.Display;
import net.lorralia.colorfil.util.ZipUtils;
import net.lorralia.colorfil.util.painting.PaintingManager;

public class PaintingFileManager {
	/**
	 * Shared by every operation of the single instance, so setting it for one caller replaces any
	 * earlier callback; each call site checks it for null, so leaving it unset only drops the
	 * callbacks.
	 */
	public OnFinishListener listener;

	/**
	 * Reads the painting's 1.area ... N.area files, in order, as the areas PaintingManager finds
	 * pixels in. Each file holds posX, posY, width and height as ints, then one byte a mask cell,
	 * row by row (1 inside the area).
	 */
	public void loadPainting(String paintingFolerPath) {
		// Built aside and swapped in at the end, so PaintingManager keeps the previous areas until
		// every file has been tried.
		List<PaintArea> areas = new ArrayList<PaintArea>();
		// Stops at the first missing number: with 1.area, 2.area and 4.area present, only the
		// first two are read.
		for (int index = 1; new File(paintingFolerPath, index + ".area").exists(); index++) {
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(new File(paintingFolerPath, index + ".area"))))) {
				int x = in.readInt();
				int y = in.readInt();
				int width = in.readInt();
				int height = in.readInt();
				// One cell a pixel of the bounding box: a 3 by 2 area reads 6 bytes, and row 1,
				// col 2 is index 1*3+2 = 5, the same index nativeFindPaintArea computes.
				boolean[] paints = new boolean[width * height];
				for (int i = 0; i < paints.length; i++) {
					paints[i] = in.readByte() != 0;
				}
				areas.add(new PaintArea(paints, x, y, width, height));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Areas keep file order, and nativeFindPaintArea returns the first mask that holds a
		// pixel, so the lower number wins where masks overlap.
		PaintingManager.getInstance().areas = areas;
	}

	private File cacheDir;
	private File downloadDir;
	private File galleryDir;
	private File thumbDir;

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}
	
	/* singleton */
	private static PaintingFileManager instance = null;
	/**
	 * Private so that getInstance makes the only instance; each folder is created only if absent.
	 */
	private PaintingFileManager(){
		cacheDir = new File(App.getDownloadDirectory());
		downloadDir = new File(App.getSaveDirectory());
		galleryDir = new File(App.getTempDirectory());
		thumbDir = new File(App.getThumbDirectory());
		
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		
		if(!downloadDir.exists()){
			downloadDir.mkdirs();
		}
		
		if(!galleryDir.exists()){
			galleryDir.mkdirs();
		}

		if(!thumbDir.exists()){
			thumbDir.mkdirs();
		}

		createNoMediaFile();
	}
	
	public static PaintingFileManager getInstance(){
		if(instance == null){
			instance = new PaintingFileManager();
		}
		return instance;
	}
	

	/**
	 * err 파일을 해제
	 *
	 * @param paintingName
	 * @return 압축 해제 결과, -1: 공간부족, -2: 예외발생
	 */
	public long unzipPainting(String paintingName) {
		// Unpacks cacheDir/<name>/err into that same folder and returns ZipUtils' result
		// unchanged.
		try {
			return ZipUtils.unzip(cacheDir + "/" + paintingName
					+ "/err", cacheDir + "/" + paintingName, false, true);
		} catch (EOFException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			if (Fabric.isInitialized())
			{
				Crashlytics.logException(e);
			}
			// Any message containing "space" maps to -1, which includes the exact "No space left
			// on device"; other or null messages fall through to -2.
			final String error = e.getMessage();
			if (error != null) {
				if (error.equals("No space left on device")) {
					return -1;
				}
				else if (error.contains("space") || error.contains("No space")) { // 공간
					// 부족
					return -1;
				}
			}
		}
		
		return -2;
	}

	/**
	 * 이미지가 있는지 여부
	 * 
	 */
	public boolean hasPageImage(final String paintingName) {
		// Looks under cacheDir, where downloadImage writes pg; an empty file counts as absent.
		final File checkFile = getPageFile(paintingName);
		return checkFile.exists()
					&& checkFile.length() > 0;
	}
	
	/**
	 * err 파일 유무 확인
	 * @param paintingName
	 * @return
	 */
	public boolean hasArchive(final String paintingName) {
		// Same test as hasPageImage, for the downloaded archive: present and non-empty.
		final File checkFile = new File(cacheDir + "/" +paintingName+"/"+"err");
		return checkFile.exists() && checkFile.length() > 0;
	}

	/**
	 * _숫자 로 나눴을 때 기본 이름이 같은 파일이 있으면 true 를 반환한다.
	 * 
	 * @param paintingName
	 * @return
	 */
	public boolean hasSimilarName(String paintingName) {
		boolean hasSameName = false;
		// For "rose_3" the base is "rose", so a folder named "rose" or "rose_1" makes this true;
		// paintingName must not be null, since a null base makes equals throw.
		final String basePaintingName = getBaseName(paintingName);
		for (String name : listPaintingNames()) {
			if (getBaseName(name).equals(basePaintingName)) {
				hasSameName = true;
				break;
			}
		}

		return hasSameName;
	}
	
	/**
	 * painting.paint 파일이 있는지의 유무
	 * @param paintingName
	 * @return
	 */
	public boolean hasPaintFile(String paintingName) {
		if(paintingName != null) {
			// App.getSaveDirectory() is the path downloadDir was built from, so this checks the
			// folder savePaint writes.
			File paintFile = new File(App.getSaveDirectory() + "/" + paintingName, "painting.paint");
			if(paintFile != null && paintFile.exists() ) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * painting.backup 파일이 있고 painting.paint 파일보다 오래되지 않았는가의 유무
	 * 
	 * @param paintingName
	 * @return
	 */
	public boolean isBackupStale(String paintingName) {
		// Returns true only when painting.backup exists and painting.paint is missing or not newer
		// than it; no backup, or a paint file modified later, gives false.
		boolean isStale = true;
		File backupFile = new File(App.getSaveDirectory() + "/" + paintingName, "painting.backup");
		if (backupFile.exists()) {
			File paintFile = new File(App.getSaveDirectory() + "/" + paintingName, "painting.paint");
			if (paintFile.exists()) {
				long paintModified = paintFile.lastModified();
				long backupModified = backupFile.lastModified();
				
				if (paintModified > backupModified) {
					isStale = false;
				}
			}
		}
		else {
			isStale = false;
		}
	
		return isStale;
	}
	
	/**
	 * 다운받여 있는 도안명칭 가져오기
	 * 
	 */
	public String[] listPaintingNames() {
		// Names of every entry in downloadDir, files and folders alike; empty when the folder
		// can't be listed.
		return downloadDir.list() != null ? downloadDir.list()
				: new String[] {};
	}

	/**
	 * 시간순으로 파일 명칭들을 가져오기
	 * 
	 * @return
	 */
	public String[] listPaintingNamesByDate() {
		
		List<File> folderList = new LinkedList<File>();
		File[] aArray = downloadDir.listFiles();
		Collections.addAll(folderList, aArray != null ? aArray : new File[] {});
		// Newest painting.paint first; a folder without one has lastModified 0 and sorts last, and
		// equal times keep listFiles order because Collections.sort is stable.
		Collections.sort(folderList, new Comparator<File> (){
		    public int compare(File a, File b) {
		        return compareByPaintTime(a,b);
		    }

		    public int compareByPaintTime(File a, File b) {
		        
		        final File paintFile1 = new File(a, "painting.paint");
		        final File paintFile2 = new File(b, "painting.paint");
		        
		        if (paintFile1.lastModified() < paintFile2.lastModified()) {
		            return 1;
		        } 
		        else if (paintFile1.lastModified() > paintFile2.lastModified()) {
		            return -1;
		        } 
		        else {
		            return 0;
		        }
		    }
		});
		
		String[] folders = new String[folderList.size()];
		for (int i=0; i<folders.length; i++) {
			folders[i] = folderList.get(i).getName();
		}
		
		return folders;
	}

	/**
	 * 썸네일 폴더 반환
	 * 
	 */
	public File getThumbDir() {
		// The th subfolder is only named here, not created.
		return new File(thumbDir + "/th");
	}
	
	/**
	 * 페이지 파일 반환
	 * 
	 */
	public File getPageFile(String paintingName) {
		// The page here is under cacheDir, while loadPageBitmap and getPaintingPageFile read pg
		// from downloadDir.
		return new File(cacheDir + "/" + paintingName + "/" + "pg");
	}
	
	/**
	 * image 상세 thumbnail 파일 반환
	 * @return
	 */
	public File getThumbFile(String thumbName){
		return new File(thumbDir + "/" + thumbName);
	}
	
	/**
	 * 페이지 비트맵 불러오기
	 * 
	 */
	public Bitmap loadPageBitmap(String paintingName) {
		// decodeFile returns null when the file is missing or can't be decoded.
		return BitmapFactory.decodeFile(downloadDir + "/" + paintingName
				+ "/" + "pg");
	}

	/**
	 * 페이지 파일 반환
	 * 
	 */
	public File getPaintingPageFile(String paintingName) {
		return new File(downloadDir + "/" + paintingName + "/" + "pg");
	}
	
	/**
	 * 페인팅 비트맵 불러오기
	 * 
	 */
	public Bitmap loadPaintBitmap(String paintingName) {
		return BitmapFactory.decodeFile(downloadDir + "/" + paintingName
				+ "/" + "painting.paint");
	}
	
	/**
	 * 백업파일을 이용한 페인팅 비트맵 불러오기
	 * 
	 */
	public Bitmap loadBackupBitmap(String paintingName) {
		return BitmapFactory.decodeFile(downloadDir + "/" + paintingName
				+ "/" + "painting.backup");
	}


	/**
	 * Page 이미지 Save
	 * 
	 */
	public void savePage(String paintingName, Bitmap pageImage) throws IOException {
		final File scratchDir = new File(downloadDir + "/" + paintingName);
		scratchDir.setLastModified(System.currentTimeMillis());
		writePng(pageImage, new File(scratchDir, "pg"), false);
	}

	/**
	 * Painting 이미지 Save
	 * @param autoSaving 저장 후 비트맵을 recycle 할지 여부
	 * 
	 */
	public void savePaint(String paintingName, Bitmap paintResult, boolean autoSaving) throws IOException {
		final File scratchDir = new File(downloadDir + "/" + paintingName);
		scratchDir.setLastModified(System.currentTimeMillis());
		// With autoSaving true the bitmap is recycled once written, so a caller passing true must
		// not draw with it afterwards.
		writePng(
				paintResult,
				new File(scratchDir, "painting.paint"), autoSaving);
	}
	
	/**
	 * 페인팅 불러오기
	 *
	 * @param paintingName
	 */
	public void openPainting(String paintingName) {
		final String location = cacheDir + "/" + paintingName;
		// Areas come from the unzipped cache folder, so unzipPainting must already have run for
		// this name; otherwise no 1.area exists and the area list becomes empty.
		loadPainting(location);
	}

	/**
	 * 페인팅 복사하기
	 * 
	 * @paintingName
	 * @return 새 페인팅 명칭
	 */
	public String copyPainting(final String paintingName) {
		// Chosen before copying, e.g. "rose" with latest "rose_1" gives "rose_2"; it is returned
		// even when the copy fails, so failure reaches callers only through the listener.
		final String newName = nextVersionName(paintingName);
		try {
			final File cpyFile = new File(downloadDir + "/" + paintingName);
			final File newFile = new File(downloadDir + "/" + newName);
			// The new folder itself comes into being through copyFile's parent check on the first
			// file.
			copyDirectory(cpyFile, newFile);
			if (listener != null) {
				listener.onFinish(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Fabric.isInitialized())
			{
				Crashlytics.logException(e);
			}
			// Same message mapping as unzipPainting, reported through onFileFailed instead of a
			// return value.
			final String error = e.getMessage();
			if (error != null) {
				if (error.equals("No space left on device")) {
					if (listener != null) {
						listener.onFileFailed(-1);
					}
				}
				else if (error.contains("space") || error.contains("No space")) { // 공간
																					// 부족
					if (listener != null) {
						listener.onFileFailed(-1);
					}
				}else{
					if (listener != null) {
						listener.onFileFailed(-2);
					}
				}
			} else {
				if (listener != null) {
					listener.onFileFailed(-2);
				}
			}
		}
		return newName;
	}

	/**
	 * 새로운 페인팅 만들기
	 * 
	 * @paintingName
	 * @return 새 페인팅 명칭
	 */
	public String clearPaint(String paintingName) {
		final String baseName = getBaseName(paintingName);
		String dirName = getLatestVersionName(paintingName);
		final String newName = nextVersionName(paintingName);
		
		
		try {
			final File newFile = new File(downloadDir + "/" + newName);
			newFile.mkdirs();
			// The blank page comes from the cached page of the base name, not from the version
			// being cleared.
			copyFile(getPageFile(baseName), new File(newFile + "/" + "pg"));

			// Width is read from the most recently painted version; 0 means it could not be read,
			// which reports -2 with no paint saved, though the new folder and its pg stay.
			final int imageWidth = Display.getImageWidth(downloadDir + "/" + dirName + "/" + "painting.paint");
			if (imageWidth == 0) { // 이미지 크기를 읽지 못함. 파일 손상.
				if (listener != null) {
					listener.onFileFailed(-2);
				}
			}
			else {
				// Square, width by width: a 1024-wide paint file gives a 1024x1024 fully
				// transparent ARGB_8888 bitmap.
				final Bitmap paintResult = Bitmap.createBitmap(imageWidth,
						imageWidth, Bitmap.Config.ARGB_8888);
				savePaint(newName, paintResult, true);
				if (listener != null) {
					listener.onMakePainting(newName);
				}
			}
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			if (Fabric.isInitialized())
			{
				Crashlytics.logException(e);
			}
			if (listener != null) {
				listener.onOOM();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Fabric.isInitialized())
			{
				Crashlytics.logException(e);
			}
			final String error = e.getMessage();
			if (error != null) {
				if (error.equals("No space left on device")) {
					if (listener != null) {
						listener.onFileFailed(-1);
					}
				}
				else if (error.contains("space") || error.contains("No space")) { // 공간
																					// 부족
					if (listener != null) {
						listener.onFileFailed(-1);
					}
				}else{
					if (listener != null) {
						listener.onFileFailed(-2);
					}
				}
			} else {
				if (listener != null) {
					listener.onFileFailed(-2);
				}
			}
		}
		return newName;
	}

	/**
	 * 페인팅 삭제
	 * 
	 * @param paintingName
	 */
	public void deletePainting(final String paintingName) {
		// Removes only the saved copy in downloadDir; the cached archive and areas stay until
		// deleteCachedPainting.
		deleteRecursively(new File(downloadDir + "/" + paintingName));
	}

	/**
	 * 캐시된 페인팅 삭제
	 * @param paintingName
	 */
	public void deleteCachedPainting(final String paintingName) {
		deleteRecursively(new File(cacheDir + "/" + paintingName));
	}

	/**
	 * 
	 * @param someName
	 *            a_1, a_2, b_3, ...
	 * @return a 혹은 b
	 */
	public String getBaseName(final String someName) {
		// Cuts at the first underscore: "a_1" and "a_b_2" both give "a"; a name without one, or
		// null, comes back as is.
		if (someName != null && someName.contains("_")) {
			final int underscore = someName.indexOf("_");
			return someName.substring(0, underscore);

		}
		return someName;
	}

	/**
	 * 기본 이름이 같은 폴더 중 painting.paint 가 가장 최근에 수정된 폴더명 찾기
	 * 
	 * @paintingName
	 * @return
	 */
	public String getLatestVersionName(final String paintingName) {
		final String baseName = getBaseName(paintingName);
		if (downloadDir.listFiles() != null) { // nullPointer 방지
			final FileFilter filter = new FileFilter() {
				public boolean accept(File f) {
					return f.isDirectory()
							&& getBaseName(f.getName()).equals(baseName);
				}
			};
			final File[] possibleDrafts = downloadDir.listFiles(filter);
			// Starting at 0 with a strict > means a folder without painting.paint (time 0) is
			// never picked and the first of equal times wins; if none qualifies, the given name is
			// returned. With rose_2 painted after rose_1, both names give "rose_2".
			long latestFileTime = 0;
			File latestFile = null;
			if (possibleDrafts != null) {
				for (File f : possibleDrafts) {
					
					final File paintFile = new File(f, "painting.paint");
					
					if (paintFile.lastModified() > latestFileTime) {
						latestFile = f;
						latestFileTime = paintFile.lastModified();
					}
				}
				if (latestFile != null) {
					return latestFile.getName();
				}
			}
		}

		return paintingName;
	}

	/**
	 * 이미지 다운로드 하기
	 * 
	 * @param paintingName
	 * @param toastIfFailed
	 */
	public void downloadImage(String paintingName, final boolean toastIfFailed) {
		
		if (toastIfFailed)
		{
			// Incremented only when a failure toast is asked for.
			SplashActivity.shownCount++;
		}
		
		PaintingImageDownloader imageDownloader = new PaintingImageDownloader();
		// Only failures reach the listener here; success is silent.
		imageDownloader.setOnFinishListener(new PaintingImageDownloader.OnFinishListener() {
		
			@Override
			public void onFinish(boolean result) {
				
			}
			
			@Override
			public void onFailed(int failCode) {
				if (listener != null) {
					listener.onFileFailed(failCode);
				}
			}
		});
		// Positional string arguments: "img", the target path, the name, then toastIfFailed as
		// "true" or "false".
		imageDownloader.execute("img", cacheDir + "/" + paintingName + "/pg",
				paintingName, String.valueOf(toastIfFailed));
	}

	/**
	 * 이미지 다운로드 하기
	 * 
	 * @param paintingName
	 */
	public void downloadPageImage(String paintingName) {
		PaintingImageDownloader imageDownloader = new PaintingImageDownloader();
		// The reverse of downloadImage: success calls onImageDownloaded and failures are dropped.
		imageDownloader.setOnFinishListener(new PaintingImageDownloader.OnFinishListener() {

			@Override
			public void onFinish(boolean result) {
				if (listener != null) {
					listener.onImageDownloaded();
				}
			}

			@Override
			public void onFailed(int failCode) {

			}
		});
		imageDownloader.execute("img", cacheDir + "/" + paintingName + "/pg",
				paintingName, "delete", "false");
	}

	/**
	 * ZIP 파일 다운로드 하기
	 * 
	 * @param paintingName
	 */
	public void downloadArchive(final String paintingName) {
		PaintingImageDownloader imageDownloader = new PaintingImageDownloader();
		// Success forwards the downloader's result to onFinish; failures are dropped.
		imageDownloader.setOnFinishListener(new PaintingImageDownloader.OnFinishListener() {

			@Override
			public void onFinish(boolean result) {
				if (listener != null) {
					listener.onFinish(result);
				}
			}

			@Override
			public void onFailed(int failCode) {

			}

		});
		// Writes to the err path that hasArchive and unzipPainting read.
		imageDownloader.execute("painting", cacheDir + "/" + paintingName
				+ "/err", paintingName, "delete", "false");
	}

	/**
	 * 조각파일 반환
	 *
	 * @param paintingName
	 * @param areaIndex 조각번호
	 * @return
	 */
	public File getAreaFile(String paintingName, int areaIndex) {
		// Same naming that loadPainting reads, numbered from 1.
		return new File(cacheDir + "/" + paintingName + "/" + areaIndex + ".area");
	}

	/**
	 * 조각번호 반환
	 *
	 * @param paintingName
	 * @return
	 */
	public LinkedList<Integer> listAreaIndices(String paintingName) {
		LinkedList<Integer> filteredFiles = new LinkedList<Integer>();
		File[] files = new File(cacheDir + "/" + paintingName).listFiles();
		if (files != null) {
			for (File file : files) {
				// Any name containing ".area" counts, and the text before its first dot is parsed,
				// so "12.area" gives 12 and "x.area" throws NumberFormatException.
				if (file.getName().contains(".area")) {
					int dot = file.getName().indexOf(".");
					String numstring = file.getName().substring(0, dot);
					int areaIndex = Integer.parseInt(numstring);
					filteredFiles.add(areaIndex);
				}
			}

			// Numeric ascending order, so 10 follows 9 rather than 1.
			Collections.sort(filteredFiles, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					int at = a.intValue();
					int bt = b.intValue();
					if (at < bt)
						return -1;
					else if (at > bt)
						return 1;
					return 0;
				}
			});
		}

		return filteredFiles;
	}

	/**
	 * jpg 파일 저장
	 * @param printBitmap
	 * @return
	 */
	public File saveJpgToGallery(Bitmap printBitmap) throws IOException {
		// The folder is emptied first, so the count below is normally 0 and each export is written
		// as 0.jpg, replacing the last one.
		recreateDirectory(galleryDir);
		String[] files = galleryDir.list();
		if(files == null) {
			files = new String[0];
		}
		File imageFile = new File(galleryDir, "" + files.length + ".jpg");
		writeJpeg(printBitmap, imageFile);

		return imageFile;
	}

	/**
	 * png 파일 저장
	 * @param printBitmap
	 * @return
	 */
	public File savePngToGallery(Bitmap printBitmap) throws IOException {
		ensureDirectory(galleryDir);
		String[] files = galleryDir.list();
		if(files == null) {
			files = new String[0];
		}
		// Named by the current entry count: with 3 entries the new file is 3.png, and older files
		// are kept.
		File imageFile = new File(galleryDir, files.length + ".png");
		writePng(printBitmap, imageFile, false);

		return imageFile;
	}


	public boolean isUpdatedSince(String paintingName, long startTime) {
		File file = new File(cacheDir + "/" + paintingName);
		// A window of 2000 ms either side: a folder modified at 10,500 counts for startTime 9,000
		// or 12,000 but not 8,000.
		return file.exists()
				&& Math.abs(file.lastModified() - startTime) < 2000;
	}

	// 특정 경로 디렉토리 아래에 있는 모든 파일들을 재귀적으로 삭제하는 메소드
	private void deleteRecursively(File file)
	{
		// Children go first because File.delete removes only empty directories.
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			for (File f : files)
			{
				deleteRecursively(f);
			}
		}

		// Renamed with a timestamp suffix before deleting, so the original path is free as soon as
		// the rename succeeds, even if the delete then fails.
		File delFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
		file.renameTo(delFile);
		delFile.delete();
	}

	// 폴더가 없으면 만들기
	private void ensureDirectory(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// 폴더를 삭제하고 폴더를 다시 만들기
	private void recreateDirectory(File dir)
	{
		if (dir.exists()) {
			deleteRecursively(dir);
		}

		ensureDirectory(dir);
	}

	// png 파일 쓰기; a failed write reaches the caller
	private void writePng(Bitmap bitmap, File file, boolean autoSaving) throws IOException {
		// Creates the parent folder so the first save into a new painting folder can open its
		// stream.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		OutputStream os = new FileOutputStream(file);
		// Closed in finally, so the stream is released even when compress throws; that exception
		// then skips the recycle below.
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.flush();
		} finally {
			os.close();
		}

		//자동저장일 경우, 비트맵 recycle
		if( autoSaving == true ) {
			if(bitmap != null ) {
				bitmap.recycle();
			}
		}
	}
	
	// jpg 파일 쓰기; a failed write reaches the caller
	private void writeJpeg(Bitmap bitmap, File file) throws IOException {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		OutputStream os = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
		} finally {
			os.close();
		}
	}
	
	/**
	 * file copy
	 * @param source
	 * @param dest
	 */
	private void copyFile(File source, File dest) throws IOException {
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		// Copies in 1 KB chunks until read returns -1; both streams close in finally, the output
		// first.
		FileInputStream fin = new FileInputStream(source);
		try {
			FileOutputStream fout = new FileOutputStream(dest);
			try {
				int length = -1;

				byte[] buffer = new byte[1024];

				while ((length = fin.read(buffer, 0, buffer.length)) != -1) {
					fout.write(buffer, 0, length);
				}
			} finally {
				fout.close();
			}
		} finally {
			fin.close();
		}
	}

	/**
	 * directory copy
	 * @param source
	 * @param dest
	 */
	private void copyDirectory(File source, File dest) throws IOException {
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		if (source != null) {
			// One level only: each entry of source is copied as a file into dest.
			for (File f : source.listFiles()) {
				copyFile(f, new File(dest + "/" + f.getName()));
			}
		}
	}


	private int parseVersion(final String nameWithVersion) {
		// Everything after the first underscore must be an integer: "a_12" gives 12, "a" gives -1,
		// and "a_b_2" throws NumberFormatException.
		if (nameWithVersion.contains("_")) {
			return Integer.parseInt(nameWithVersion.substring(nameWithVersion.indexOf("_")+1,
					nameWithVersion.length()));
		}
		return -1;
	}

	/**
	 * name -> name_1 name_1 -> name_2
	 * 
	 * @param paintingName
	 * @return
	 */
	private String nextVersionName(final String paintingName) {
		final String nextFileName;
		if (paintingName.contains("_")) {
			final int begin = paintingName.indexOf("_");
			// One past the latest version's number: with latest "a_2", both "a" and "a_7" become
			// "a_3"; if the latest is plain "a", the result is "a_0". A number whose folder exists
			// is passed over, so "a_3" becomes "a_4" when a_3 is there.
			int version = parseVersion(getLatestVersionName(paintingName)) + 1;
			while (new File(downloadDir, paintingName.substring(0, begin) + "_" + version).exists()) version++;
			nextFileName = paintingName.substring(0, begin) + "_" + version;
		} else {
			int version = parseVersion(getLatestVersionName(paintingName)) + 1;
			while (new File(downloadDir, paintingName + "_" + version).exists()) version++;
			nextFileName = paintingName + "_" + version;
		}
		return nextFileName;
	}

	// 저장소 폴더 안에 미디어 스캔을 막기 위해 nomedia 파일을 하나 만들어준다
	private void createNoMediaFile() {
		// Placed in the storage root rather than in one of the four folders; a failed create is
		// only logged.
		File noMediaFile = new File(App.getStorageDirectory() + "/.nomedia");
		if (!noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * onFileFailed gets -1 for a space error and -2 for other errors raised in this class, while
	 * downloadImage passes the downloader's own code through.
	 */
	public interface OnFinishListener {
		/**
		 * 실패시 콜백
		 */
		public void onFileFailed(int failCode);
		/**
		 * 페이지 이미지 받고 나서
		 */
		public void onImageDownloaded();
		/**
		 * 다운로드 완료시 콜백
		 */
		public void onFinish(boolean result);
		/**
		 * 도안 만들기까지 끝났을 때
		 */
		public void onMakePainting(String paintingName);

		/**
		 * 메모리 부족일 때
		 */
		public void onOOM();
		
	}

}
