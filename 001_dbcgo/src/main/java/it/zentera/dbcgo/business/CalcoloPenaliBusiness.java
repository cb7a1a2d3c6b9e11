/*
 * Runs a multi-step penalty calculation workflow whose state lives in process records and their
 * attached files. Each process record is keyed by year, month, operator, process code (D or R),
 * SLA type and step, and also carries a sequence-drawn idProcesso. File rows are keyed by that
 * idProcesso, a file type (xls or csv) and a version; version 0 is the working copy, and version 1
 * holds the previous copy. Regeneration and upload first reset the affected steps to in-progress,
 * then move version 0 to 1 and insert a new version 0. consolidaProcesso later deletes version 1,
 * marks version 0 consolidated and calls GestioneStepPenaliBusiness to move the process to the
 * next step.
 */
package it.zentera.dbcgo.business;

import it.zentera.dbcgo.dao.DbcgoSequenceDAO;
import it.zentera.dbcgo.hb.dao.DbcgoFilePenaliDAO;
import it.zentera.dbcgo.hb.dao.DbcgoProcessoPenaliDAO;
import it.zentera.dbcgo.hb.dao.DbcgoVoMesiRiferimentoDAO;
import it.zentera.dbcgo.hb.dto.DbcgoFilePenali;
import it.zentera.dbcgo.hb.dto.DbcgoFilePenaliId;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenali;
import it.zentera.dbcgo.hb.dto.DbcgoProcessoPenaliId;
import it.zentera.dbcgo.hb.dto.DbcgoVoMesiRiferimento;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

public class CalcoloPenaliBusiness {

	/**
	 * Hibernate property paths used in Criteria restrictions; the "id." prefix reaches into the
	 * composite key DbcgoProcessoPenaliId, while idProcesso is a plain property of the record.
	 */
	String col_idProcesso = "idProcesso";
	String col_meseRiferimento = "id.meseRiferimento";
	String col_operatore = "id.operatore";
	String col_tipoProcesso = "id.processo";
	String col_tipoSla = "id.tipoSla";
	String col_anno = "id.anno";
	/**
	 * Process codes: "D" routes to the donor generators and "R" to the recipient ones; initRecord
	 * rejects any other value, but executeInit sends any non-"D" code to recipient.
	 */
	final String PROCESSO_DONOR = "D";
	final String PROCESSO_RECIPIENT = "R";

	static Logger log = Logger.getLogger(CalcoloPenaliBusiness.class.getName());

	DbcgoProcessoPenaliDAO processoPenaliDAO;
	DbcgoFilePenaliDAO filePenaliDAO;
	DbcgoSequenceDAO seqDao;
	DbcgoVoMesiRiferimentoDAO mesiDAO;
	/**
	 * Name of the database sequence read through seqDao for every new idProcesso in initRecord and
	 * saveProcess.
	 */
	String SEQ_DBCGO_PENALI = "s_dbcgo_processo_penali";

	/**
	 * Flag values written into the isLockByUser, isValid and isConsolidato columns.
	 */
	final String YES = "Y";
	final String NO = "N";

	/**
	 * Values of the stato column: OK is set by init and consolidation, IN_LAVORAZIONE by
	 * updateStatoViaHQL, and EVASO when the last step of a process is consolidated.
	 */
	final int STATO_OK = 0;
	final int STATO_IN_LAVORAZIONE = 1;
	final int STATO_EVASO = 2;
	final int STATO_CONFLITTO = 3;

	/**
	 * Step numbers matched against the step field of the composite key; consolidaProcesso switches
	 * on them to choose which files to purge and which transition to run.
	 */
	final int STEP_1 = 1;
	final int STEP_2 = 2;
	final int STEP_3 = 3;
	final int STEP_4 = 4;
	final int STEP_5 = 5;
	/**
	 * Values stored in the tipoFile part of the file key.
	 */
	final String XLS = "xls";
	final String CSV = "csv";

	/**
	 * Built with this instance so that step transitions can call back into this class.
	 */
	GestioneStepPenaliBusiness gestioneStepPenaliBusiness;

	/**
	 * The DAOs built here are shared by every method of the instance.
	 */
	public CalcoloPenaliBusiness() {
		processoPenaliDAO = new DbcgoProcessoPenaliDAO();
		filePenaliDAO = new DbcgoFilePenaliDAO();
		seqDao = new DbcgoSequenceDAO();
		mesiDAO = new DbcgoVoMesiRiferimentoDAO();
		gestioneStepPenaliBusiness = new GestioneStepPenaliBusiness(this);
	}

	/**
	 * Marks the first record with this idProcesso as locked by the given user; merge then flush
	 * writes it at once, and an exception is thrown when no record matches.
	 */
	public void addLock(String user, String idProcesso) throws Exception {
		log.info("addLock for user:" + user + " idProcesso:" + idProcesso);
		List listaprocesso = processoPenaliDAO.findByProperty(col_idProcesso, new Long(idProcesso));
		DbcgoProcessoPenali dbcgoProcessoPenali = null;
		if (listaprocesso != null && listaprocesso.size() > 0) {
			dbcgoProcessoPenali = (DbcgoProcessoPenali) listaprocesso.get(0);
			dbcgoProcessoPenali.setIsLockByUser(YES);
			dbcgoProcessoPenali.setUsername(user);
			processoPenaliDAO.merge(dbcgoProcessoPenali);
			processoPenaliDAO.flush();
		} else {
			throw new Exception("nessun risultato trovato");
		}
		log.info("exit addLock");
	}

	/**
	 * Undoes addLock on the first matching record by clearing the username and setting the lock
	 * flag to N; it throws when no record matches.
	 */
	public void removeLock(String idProcesso) throws Exception {
		log.info("removeLock for idProcesso:" + idProcesso);
		List listaprocesso = processoPenaliDAO.findByProperty(col_idProcesso, new Long(idProcesso));
		DbcgoProcessoPenali dbcgoProcessoPenali = null;
		if (listaprocesso != null && listaprocesso.size() > 0) {
			dbcgoProcessoPenali = (DbcgoProcessoPenali) listaprocesso.get(0);
			dbcgoProcessoPenali.setUsername(null);
			dbcgoProcessoPenali.setIsLockByUser(NO);
			processoPenaliDAO.merge(dbcgoProcessoPenali);
			processoPenaliDAO.flush();
		} else {
			throw new Exception("nessun risultato trovato");
		}
		log.info("exit removeLock");
	}

	/**
	 * Entry point for step 1. It returns a map where "bytes" holds the generated workbook and
	 * "action" holds Boolean true only when a new step-1 record was created. An existing OK record
	 * is regenerated with versioning, an existing record in any other state is overwritten by
	 * initRecord, and a missing record is created.
	 */
	public HashMap executeInit(String mese, String processo, String operatore, String anno, String user,
							   String tipoSla) {
		byte[] fileGenerato = null;
		boolean generatenextstep = false;
		try {

			// Exact lookup of the step-1 record by its full composite key.
			DbcgoProcessoPenali dbcgoProcessoPenali = getProcesso(anno, mese, operatore, processo, tipoSla,
					STEP_1);
			if (dbcgoProcessoPenali != null) {
				// STEP VALIDO?
				if (dbcgoProcessoPenali.getStato().equals(new Long(STATO_OK))) {
					// Passing STEP_1 selects step >= 1, so every step of this month, and all
					// quarter rows, go back to in-progress, not valid and unlocked; later steps
					// must therefore be redone.
					updateStatoViaHQL(mese, operatore, processo, tipoSla, anno, STEP_1,
							NO, NO);
					GestioneXlsBusiness gestioneXlsBusiness = new GestioneXlsBusiness();
					if (processo.equals(PROCESSO_DONOR)) {
						fileGenerato = gestioneXlsBusiness.generaStep1_Donor(operatore, mese, anno, tipoSla);
					} else {
						fileGenerato = gestioneXlsBusiness.generaStep1_Recipient(operatore, mese, anno, tipoSla);
					}

					// The current workbook is the version 0 xls file of this process.
					List files = getFilePenali(dbcgoProcessoPenali.getIdProcesso(), XLS,
							new Long(0L));
					DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
					if (files.get(0) != null) {
						dbcgoFilePenali = (DbcgoFilePenali) files.get(0);
					} else {
						throw new Exception("nessun file trovato!!!:" + dbcgoProcessoPenali.getIdProcesso());
					}

					// PREPARO LA VECCHIA VERSIONE DEL FILE ALL'ELIMINAZIONE
					updateFilePenali(dbcgoFilePenali.getId().getVersione().toString(),
							dbcgoFilePenali.getId().getIdProcesso().toString(), dbcgoFilePenali.getId().getTipoFile(),
							"1");

					// The old row must first be moved to version 1, because the new row is
					// inserted under the same key (process, xls, 0). It is saved as N so that
					// consolidaProcesso later marks it.
					saveFilePenali(fileGenerato, NO, XLS,
							dbcgoProcessoPenali.getIdProcesso(), new Long("0"));

				} else {
					// The record exists but is not OK, so it is overwritten in place and "action"
					// stays false.
					fileGenerato = initRecord(mese, processo, operatore, anno, tipoSla, dbcgoProcessoPenali);
				}
			} else {
				// INSERISCO NUOVO RECORD DI STEP.
				fileGenerato = initRecord(mese, processo, operatore, anno, tipoSla, null);
				// Only this branch sets "action" to true in the returned map.
				generatenextstep = true;
			}

		} catch (Exception ex) {
			// Exceptions are logged and not rethrown, so on failure the caller gets a map whose
			// "bytes" entry is null.
			log.error(ex.getMessage());
			ex.printStackTrace();
		}
		HashMap results = new HashMap();
		results.put("bytes", fileGenerato);
		results.put("action", new Boolean(generatenextstep));

		return results;
	}

	/**
	 * Generates the step-1 workbook and persists it, then returns the generated bytes. With an
	 * existing record, it resets the flags and updates or inserts the version-0 xls file;
	 * otherwise it creates a new record with a sequence id and a new file row. Unlike uploads, the
	 * file written here is marked consolidated straight away.
	 */
	private byte[] initRecord(String mese, String processo, String operatore, String anno, String tipoSla,
							  DbcgoProcessoPenali dbcgoProcessoPenali) throws Exception {
		log.info("initRecord for mese:" + mese + " processo:" + processo + " anno:" + anno + " operatore:" + operatore +
				" tipoSla:" + tipoSla);
		byte[] fileGenerato = null;
		GestioneXlsBusiness gestioneXlsBusiness = new GestioneXlsBusiness();
		// The process code is checked before any database write, so an unknown code leaves the
		// tables untouched.
		if (processo.equals(PROCESSO_DONOR)) {
			fileGenerato = gestioneXlsBusiness.generaStep1_Donor(operatore, mese + "", anno + "", tipoSla);
		} else if (processo.equals(PROCESSO_RECIPIENT)) {
			fileGenerato = gestioneXlsBusiness.generaStep1_Recipient(operatore, mese + "", anno + "", tipoSla);
		} else {
			throw new Exception("Il processo non esiste");
		}

		DbcgoProcessoPenaliId dbcgoProcessoPenaliId = new DbcgoProcessoPenaliId();

		DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
		log.info("fileGenerato size:" + fileGenerato.length);
		if (dbcgoProcessoPenali != null && dbcgoProcessoPenali.getId() != null) {
			/**
			 * Overwrite db record
			 */
			log.info("Preparo la sovrascrittura del file");
			// The existing record returns to unlocked, valid and OK; the session is flushed and
			// closed before the file DAO is used.
			dbcgoProcessoPenali.setIsLockByUser(NO);
			dbcgoProcessoPenali.setIsValid(YES);
			dbcgoProcessoPenali.setStato(new Long(STATO_OK));
			processoPenaliDAO.merge(dbcgoProcessoPenali);
			processoPenaliDAO.flush();
			processoPenaliDAO.closeSession();

			DbcgoFilePenaliId dbcgoFilePenaliId = new DbcgoFilePenaliId();
			dbcgoFilePenaliId.setVersione(new Long(0L));
			dbcgoFilePenaliId.setIdProcesso(dbcgoProcessoPenali.getIdProcesso());
			dbcgoFilePenaliId.setTipoFile(XLS);
			// Looks up the version-0 xls row for this process; if one exists its blob is replaced,
			// otherwise a new row is inserted with that same key.
			dbcgoFilePenali = filePenaliDAO.findById(dbcgoFilePenaliId);
			if (dbcgoFilePenali != null) {
				dbcgoFilePenali.setFileBlob(Hibernate.createBlob(fileGenerato));
				dbcgoFilePenali.setIsConsolidato(YES);
				filePenaliDAO.merge(dbcgoFilePenali);
			} else {
				dbcgoFilePenali = new DbcgoFilePenali();
				dbcgoFilePenali.setFileBlob(Hibernate.createBlob(fileGenerato));
				dbcgoFilePenali.setIsConsolidato(YES);
				dbcgoFilePenaliId = new DbcgoFilePenaliId();
				dbcgoFilePenaliId.setIdProcesso(dbcgoProcessoPenali.getIdProcesso());
				dbcgoFilePenaliId.setVersione(new Long(0L));
				dbcgoFilePenaliId.setTipoFile(XLS);
				dbcgoFilePenali.setId(dbcgoFilePenaliId);
				filePenaliDAO.save(dbcgoFilePenali);
			}
			filePenaliDAO.flush();
			filePenaliDAO.closeSession();

		} else {
			// New step-1 record keyed by year, month, operator, process and SLA, with numeric
			// parts parsed from the string arguments.
			dbcgoProcessoPenali = new DbcgoProcessoPenali();
			dbcgoProcessoPenali.setIsLockByUser(NO);
			dbcgoProcessoPenali.setIsValid(YES);
			dbcgoProcessoPenali.setStato(new Long(STATO_OK));
			dbcgoProcessoPenaliId.setStep(new Long(STEP_1));
			dbcgoProcessoPenaliId.setAnno(new Long(anno));
			dbcgoProcessoPenaliId.setMeseRiferimento(new Long(mese));
			dbcgoProcessoPenaliId.setOperatore(operatore);
			dbcgoProcessoPenaliId.setProcesso(processo);
			dbcgoProcessoPenaliId.setTipoSla(tipoSla);
			dbcgoProcessoPenali.setId(dbcgoProcessoPenaliId);
			// The sequence value becomes the record's idProcesso and is reused below as the
			// idProcesso of the file key, which links the two rows.
			Long idProcesso = seqDao.getNextValue(SEQ_DBCGO_PENALI);
			dbcgoProcessoPenali.setIdProcesso(idProcesso);
			processoPenaliDAO.save(dbcgoProcessoPenali);
			processoPenaliDAO.flush();
			processoPenaliDAO.closeSession();

			dbcgoFilePenali.setFileBlob(Hibernate.createBlob(fileGenerato));
			dbcgoFilePenali.setIsConsolidato(YES);
			DbcgoFilePenaliId dbcgoFilePenaliId = new DbcgoFilePenaliId();
			dbcgoFilePenaliId.setIdProcesso(idProcesso);
			dbcgoFilePenaliId.setVersione(new Long(0L));
			dbcgoFilePenaliId.setTipoFile(XLS);
			dbcgoFilePenali.setId(dbcgoFilePenaliId);
			filePenaliDAO.save(dbcgoFilePenali);
			filePenaliDAO.flush();
			filePenaliDAO.closeSession();
		}
		log.info("exit initRecord");
		return fileGenerato;
	}

	/**
	 * Expects meseanno as "month/year". For example, "4/2023" gives month 4 and year 2023. It
	 * returns every record of that type, operator, SLA and year whose month is one of the
	 * quarter's three months or the quarter row's id. An empty list is returned as is; an
	 * exception is thrown only when the DAO returns null.
	 */
	public List getRecordPerMese(String tipoProcesso, String operatore, String meseanno, String tipoSla)
			throws Exception {
		log.info("getRecordPerMese for: tipoProcesso:" + tipoProcesso + " operatore:" + operatore + " mese:" +
				meseanno + " tipoSla:" + tipoSla);

		List risultatiRicerca = new ArrayList();
		String[] dates = meseanno.split("/");
		// With withYear false and withTrimestre true, the result is a Long[4]: three month ids
		// plus the quarter row id.
		Long[] trimestre = (Long[]) getTrimestrePerMese(meseanno, false, true);
		List criterions = getCriteria(tipoProcesso, operatore, trimestre, tipoSla,
				dates[1]);
		risultatiRicerca = processoPenaliDAO.findByCriteria(criterions);
		if (risultatiRicerca == null) {
			throw new Exception("nessun risultato trovato");
		}
		if (risultatiRicerca != null && risultatiRicerca.size() == 0) {
			log.info("Nessun record trovato...aggiungo");
		}
		log.info("exit getRecordPerMese");
		return risultatiRicerca;
	}


	/**
	 * Builds a list of Restrictions: month in the given ids, and exact matches on process type,
	 * operator, SLA and year (parsed to Long).
	 */
	private List getCriteria(String tipoProcesso, String operatore, Long[] trimestre, String tipoSla, String anno) {
		log.info("getCriteria for: tipoProcesso:" + tipoProcesso + " operatore:" + operatore + " trimestre:" +
				trimestre.length + " tipoSla:" + tipoSla + " anno:" + anno);

		List criteri = new ArrayList();
		criteri.add(Restrictions.in(col_meseRiferimento, trimestre));
		criteri.add(Restrictions.eq(col_tipoProcesso, tipoProcesso));
		criteri.add(Restrictions.eq(col_operatore, operatore));
		criteri.add(Restrictions.eq(col_tipoSla, tipoSla));
		criteri.add(Restrictions.eq(col_anno, new Long(anno)));
		return criteri;
	}

	/**
	 * Reads the reference-month table. It finds the trimestreRif of the month id in meseanno, then
	 * the rows sharing it with id below 13 (the month rows), and returns the first three. withYear
	 * returns those entities; otherwise it returns their ids, and withTrimestre appends the
	 * quarter row id.
	 */
	public Object[] getTrimestrePerMese(String meseanno, boolean withYear, boolean withTrimestre) {
		log.info(" getTrimestrePerMese meseanno:" + meseanno);
		// Only the month part is used; the year after the slash is ignored here.
		String[] dates = meseanno.split("/");
		List cr = new ArrayList();
		DbcgoVoMesiRiferimentoDAO mesiRiferimentoDAO = new DbcgoVoMesiRiferimentoDAO();
		String trimestreRif =
				mesiRiferimentoDAO.findById(new Long(dates[0])).getTrimestreRif();
		// When the month row has no trimestreRif, only the id < 13 filter applies, so the first
		// three months in DAO order are returned.
		if (trimestreRif != null) {
			cr.add(Restrictions.eq("trimestreRif", trimestreRif));
		}
		cr.add(Restrictions.lt("id", new Long(13L)));
		List mesi = mesiRiferimentoDAO.findByCriteria(cr);
		if (withYear) {

			// Assumes the query returns at least three rows and takes them in the order the DAO
			// yields.
			DbcgoVoMesiRiferimento[] trimestre = {(DbcgoVoMesiRiferimento) mesi.get(0),
				(DbcgoVoMesiRiferimento) mesi.get(
				1), (DbcgoVoMesiRiferimento) mesi.get(2)};

			return trimestre;
		} else {
			if (withTrimestre) {
				Long toadd = null;
				// For a month id from 1 to 12, the quarter row is found by a label equal to
				// trimestreRif; an id of 13 or more is appended unchanged, so "14/2023" appends
				// 14.
				if (new Long(dates[0]).intValue() < 13) {
					toadd = ((DbcgoVoMesiRiferimento) (mesiRiferimentoDAO.findByProperty("label", trimestreRif)
							.get(0))).getId();
				} else {
					toadd = new Long(dates[0]);
				}
				Long[] trimestre = {((DbcgoVoMesiRiferimento) mesi.get(0)).getId(), ((DbcgoVoMesiRiferimento)
						mesi.get(1)).getId(), ((DbcgoVoMesiRiferimento) mesi.get(2)).getId(), toadd};

				return trimestre;
			} else {
				Long[] trimestre = {((DbcgoVoMesiRiferimento) mesi.get(0)).getId(), ((DbcgoVoMesiRiferimento)
						mesi.get(1)).getId(), ((DbcgoVoMesiRiferimento) mesi.get(2)).getId()};
				return trimestre;
			}
		}

	}

	/**
	 * Fetches the file by process, type and version, and copies its blob stream into a byte array
	 * in 1 KB chunks. A null first result raises IOException; read failures are logged and make
	 * the method return null.
	 */
	public byte[] getRequestedFile(String type, Long version, Long idProcess) throws IOException {
		log.info("getRequestedFile");
		byte[] bytes = null;
		List results = getFilePenali(idProcess, type, version);
		DbcgoFilePenali dbcgoFilePenali = (DbcgoFilePenali) results.get(0);

		if (dbcgoFilePenali == null) {
			throw new IOException();
		}

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			InputStream in = dbcgoFilePenali.getFileBlob().getBinaryStream();
			int n = 0;
			// read returns -1 at end of stream, so zero-length reads just loop again.
			while ((n = in.read(buf)) >= 0) {
				baos.write(buf, 0, n);
			}
			in.close();
			bytes = baos.toByteArray();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage());
			sqle.printStackTrace();
		} catch (IOException ioe) {
			log.error(ioe.getMessage());
			ioe.printStackTrace();
		}
		log.info("getRequestedFile - exit");
		return bytes;
	}

	/**
	 * Inserts a new process record built from the arguments, under the next sequence id, and
	 * returns that id; it flushes but leaves the session open.
	 */
	public Long saveProcess(String isLockByUser, String isValid, String tipoSla, Long stato, Long step, Long anno,
							String operatore, Long mese, String processo) {
		log.info("saveProcess");
		Long idProcesso = seqDao.getNextValue(SEQ_DBCGO_PENALI);
		log.info("generato idProcesso:" + idProcesso.toString());
		DbcgoProcessoPenali dbcgoProcessoPenali = new DbcgoProcessoPenali();
		dbcgoProcessoPenali.setIdProcesso(idProcesso);
		dbcgoProcessoPenali.setIsLockByUser(isLockByUser);
		dbcgoProcessoPenali.setIsValid(isValid);
		dbcgoProcessoPenali.setStato(stato);

		DbcgoProcessoPenaliId dbcgoProcessoPenaliId = new DbcgoProcessoPenaliId();
		dbcgoProcessoPenaliId.setAnno(anno);
		dbcgoProcessoPenaliId.setProcesso(processo);
		dbcgoProcessoPenaliId.setMeseRiferimento(mese);
		dbcgoProcessoPenaliId.setOperatore(operatore);
		dbcgoProcessoPenaliId.setTipoSla(tipoSla);
		dbcgoProcessoPenaliId.setStep(step);

		dbcgoProcessoPenali.setId(dbcgoProcessoPenaliId);

		processoPenaliDAO.save(dbcgoProcessoPenali);
		processoPenaliDAO.flush();
		log.info("saveProcess - exit");
		return idProcesso;
	}

	/**
	 * Parses idProcesso_ and versione to Long, so non-numeric text raises NumberFormatException,
	 * then inserts a new file row; save inserts, so that key must not exist yet.
	 */
	public void saveFilePenali(byte[] myFile, String isConsolidato, String tipoFile, String idProcesso_,
							   String versione) {
		log.info("saveFilePenali");
		DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
		dbcgoFilePenali.setFileBlob(Hibernate.createBlob(myFile));
		dbcgoFilePenali.setIsConsolidato(isConsolidato);

		DbcgoFilePenaliId dbcgoFilePenaliId = new DbcgoFilePenaliId();
		Long idProcesso = new Long(idProcesso_);
		dbcgoFilePenaliId.setIdProcesso(idProcesso);
		dbcgoFilePenaliId.setTipoFile(tipoFile);
		dbcgoFilePenaliId.setVersione(new Long(versione));
		dbcgoFilePenali.setId(dbcgoFilePenaliId);
		filePenaliDAO.save(dbcgoFilePenali);
		filePenaliDAO.flush();
		log.info("saveFilePenali -  exit");
	}

	/**
	 * Same insert as the String overload, with the key parts already given as Long.
	 */
	public void saveFilePenali(byte[] myFile, String isConsolidato, String tipoFile, Long idProcesso_, Long versione) {
		log.info("saveFilePenali");
		DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
		dbcgoFilePenali.setFileBlob(Hibernate.createBlob(myFile));
		dbcgoFilePenali.setIsConsolidato(isConsolidato);

		DbcgoFilePenaliId dbcgoFilePenaliId = new DbcgoFilePenaliId();
		Long idProcesso = idProcesso_;
		dbcgoFilePenaliId.setIdProcesso(idProcesso);
		dbcgoFilePenaliId.setTipoFile(tipoFile);
		dbcgoFilePenaliId.setVersione(versione);
		dbcgoFilePenali.setId(dbcgoFilePenaliId);
		filePenaliDAO.save(dbcgoFilePenali);
		filePenaliDAO.flush();
		log.info("saveFilePenali -  exit");
	}

	/**
	 * A null argument drops its filter; for example, getFilePenali(id, null, null) returns every
	 * file of the process in any type and version.
	 */
	public List getFilePenali(Long idProcess, String type, Long version) {
		DbcgoFilePenaliId dbcgoFilePenaliId = new DbcgoFilePenaliId();
		List criteria = new ArrayList();
		if (idProcess != null) {
			criteria.add(Restrictions.eq("id.idProcesso", idProcess));
		}
		if (type != null) {
			criteria.add(Restrictions.eq("id.tipoFile", type));
		}
		if (version != null) {
			criteria.add(Restrictions.eq("id.versione", version));
		}
		return filePenaliDAO.findByCriteria(criteria);
	}

	/**
	 * Lookup by the full composite key, with the int step boxed to Long to match the key field.
	 */
	public DbcgoProcessoPenali getProcesso(String anno, String mese, String operatore, String processo,
										   String tipoSla, int step) {
		DbcgoProcessoPenali dbcgoProcessoPenali = null;
		DbcgoProcessoPenaliId dbcgoProcessoPenaliId = new DbcgoProcessoPenaliId();
		dbcgoProcessoPenaliId.setAnno(new Long(anno));
		dbcgoProcessoPenaliId.setMeseRiferimento(new Long(mese));
		dbcgoProcessoPenaliId.setOperatore(operatore);
		dbcgoProcessoPenaliId.setProcesso(processo);
		dbcgoProcessoPenaliId.setTipoSla(tipoSla);
		dbcgoProcessoPenaliId.setStep(new Long(step));
		dbcgoProcessoPenali = (DbcgoProcessoPenali) (processoPenaliDAO.findById(dbcgoProcessoPenaliId));
		return dbcgoProcessoPenali;
	}

	/**
	 * Lookup by the sequence id, returning the first match; at least one row is expected to match.
	 */
	public DbcgoProcessoPenali getProcesso(String idProcesso) {
		List dbcgoProcessoPenali = processoPenaliDAO.findByProperty("idProcesso", new Long(idProcesso));
		return (DbcgoProcessoPenali) dbcgoProcessoPenali.get(0);
	}

	/**
	 * Consolidates the current step: marks the process OK and valid, purges version-1 files, marks
	 * version-0 files consolidated, then runs the step transition. trimestre and idStepSuccessivo
	 * are passed through unchanged to the step manager.
	 */
	public void consolidaProcesso(String idProcesso, String trimestre, String idStepSuccessivo) {
		List files;
		List filesCsv;
		DbcgoProcessoPenali dbcgoProcessoPenali = getProcesso(idProcesso);
		dbcgoProcessoPenali.setStato(new Long(STATO_OK));
		dbcgoProcessoPenali.setIsValid(YES);
		processoPenaliDAO.merge(dbcgoProcessoPenali);
		processoPenaliDAO.flush();
		// ELIMINO tutti i files non consolidati
		switch (dbcgoProcessoPenali.getId().getStep().intValue()) {
			// Steps 1 and 2 drop only the version-1 xls file; steps 3 to 5 pass a null type, so
			// version 1 of every file type is deleted.
			case STEP_1:
			case STEP_2:
				deleteFilePenali(dbcgoProcessoPenali.getIdProcesso(), XLS,
						new Long(1L));
				break;
			case STEP_3:
			case STEP_4:
			case STEP_5:
				deleteFilePenali(dbcgoProcessoPenali.getIdProcesso(), null,
						new Long(1L));
				break;
			default:
				break;
		}
		// The current xls file is flagged consolidated through a direct SQL update.
		files = getFilePenali(dbcgoProcessoPenali.getIdProcesso(), XLS,
				new Long(0L));
		if (files != null && files.size() > 0 && files.get(0) != null) {
			DbcgoFilePenali dbcgoFilePenali = (DbcgoFilePenali) files.get(0);
			updateFilePenaliConsolidato(dbcgoFilePenali.getId().getVersione().toString(),
					dbcgoFilePenali.getId().getIdProcesso().toString(), dbcgoFilePenali.getId().getTipoFile());
		}
		// Only step 3 also carries a version-0 csv file to flag.
		if (dbcgoProcessoPenali.getId().getStep().intValue() == STEP_3) {
			filesCsv = getFilePenali(dbcgoProcessoPenali.getIdProcesso(), CSV,
					new Long(0L));
			if (filesCsv != null && filesCsv.size() > 0 && filesCsv.get(0) != null) {
				DbcgoFilePenali dbcgoFilePenaliCSV = (DbcgoFilePenali) filesCsv.get(0);
				updateFilePenaliConsolidato(dbcgoFilePenaliCSV.getId().getVersione().toString(),
						dbcgoFilePenaliCSV.getId().getIdProcesso().toString(), dbcgoFilePenaliCSV.getId().getTipoFile());
			}
		}
		switch (dbcgoProcessoPenali.getId().getStep().intValue()) {
			case STEP_1:
				// Consolidating step 1 reruns step 2 for the same year, month, operator, process
				// and SLA.
				gestioneStepPenaliBusiness.rielaboraPasso2(idProcesso,
						dbcgoProcessoPenali.getId().getAnno().toString(),
						dbcgoProcessoPenali.getId().getMeseRiferimento().toString(),
						dbcgoProcessoPenali.getId().getOperatore(), dbcgoProcessoPenali.getId().getProcesso(),
						dbcgoProcessoPenali.getId().getTipoSla());
				break;
			case STEP_2:
				gestioneStepPenaliBusiness.passaAlloStep3(dbcgoProcessoPenali, trimestre, idStepSuccessivo);
				break;
			case STEP_3:
				gestioneStepPenaliBusiness.passaAlloStep4(dbcgoProcessoPenali, trimestre, idStepSuccessivo);
				break;
			case STEP_4:
				// Recipient processes finish at step 4 and become EVASO; donor processes move on
				// to step 5.
				if (dbcgoProcessoPenali.getId().getProcesso().equals(PROCESSO_RECIPIENT)) {
					log.info("PROCESSO TERMINATO RECIPIENT:" + idProcesso);
					dbcgoProcessoPenali.setStato(new Long(STATO_EVASO));
					processoPenaliDAO.merge(dbcgoProcessoPenali);
					processoPenaliDAO.flush();
				} else {
					gestioneStepPenaliBusiness.passaAlloStep5(dbcgoProcessoPenali, idStepSuccessivo);
				}
				break;
			case STEP_5:
				// Step 5 is the last donor step, so the process is set to EVASO.
				log.info("PROCESSO TERMINATO DONOR:" + idProcesso);
				dbcgoProcessoPenali.setStato(new Long(STATO_EVASO));
				processoPenaliDAO.merge(dbcgoProcessoPenali);
				processoPenaliDAO.flush();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds step-2 output from the supplied file with the donor generator for "D" (any case) and
	 * the recipient one otherwise. It saves the result as version 0 of tipoFile, not consolidated;
	 * since this is an insert, that version must not already exist.
	 */
	public void elaboraPasso2(Long idProcesso, byte[] file, String tipoFile, String tipoProcesso, String tipoSla) {
		GestioneXlsBusiness gb = new GestioneXlsBusiness();
		byte[] ris = null;
		if (PROCESSO_DONOR.equalsIgnoreCase(tipoProcesso)) {
			ris = gb.generaStep2_Donor(file, tipoSla, idProcesso);
		} else {
			ris = gb.generaStep2_Recipient(file, tipoSla, idProcesso);
		}
		saveFilePenali(ris, NO, tipoFile, String.valueOf(idProcesso), "0");
	}


	// Rimette in lavorazione lo step indicato e i successivi, sia per il mese sia per i trimestri (id > 12)
	void updateStatoViaHQL(String mese, String operatore, String processo, String tipoSla, String anno, int step,
						   String isValid, String isLockByUser) {
		// Native SQL with table and column names. The OR on mese_riferimento > 12 also resets
		// every quarter row of the same year, operator, process and SLA, along with all steps >=
		// step. For example, step 2 of month 5 resets month 5 at steps 2 to 5 plus the quarter
		// rows at steps 2 and above.
		Query query = processoPenaliDAO.getSession().createSQLQuery("update Dbcgo_Processo_Penali " +
				"set stato = :stato, is_valid = :isValid, is_lock_by_user = :isLockByUser " +
				" where (mese_riferimento = :mese or mese_riferimento > :trimestre) and operatore = :operatore " +
				"and processo = :processo and tipo_sla = :tipoSla and " +
				"anno= :anno and step>=:step");
		query.setParameter("stato", new Long(STATO_IN_LAVORAZIONE));
		query.setParameter("mese", new Long(mese));
		query.setParameter("operatore", operatore);
		query.setParameter("processo", processo);
		query.setParameter("tipoSla", tipoSla);
		query.setParameter("step", new Long(step));
		query.setParameter("anno", new Long(anno));
		query.setParameter("trimestre", new Long(12L));
		query.setParameter("isValid", isValid);
		query.setParameter("isLockByUser", isLockByUser);
		query.executeUpdate();
	}

	/**
	 * Renames a file row's version; callers use it to move version 0 to 1 so that a new version 0
	 * can be inserted.
	 */
	void updateFilePenali(String versione_old, String id_processo, String tipo_file, String versione_new) {
		Query query = filePenaliDAO.getSession().createSQLQuery("update Dbcgo_file_Penali " +
				"set versione = :versione_new where id_processo = :id_processo and tipo_file = :tipo_file and " +
				"versione = :versione_old");

		query.setParameter("id_processo", id_processo);
		query.setParameter("tipo_file", tipo_file);
		query.setParameter("versione_old", versione_old);
		query.setParameter("versione_new", versione_new);

		query.executeUpdate();

	}

	/**
	 * The tipo_file clause and its parameter binding are guarded by the same null check, so the
	 * placeholder and the binding stay in step; with null, every type at that version is deleted.
	 */
	void deleteFilePenali(Long id_processo, String tipo_file, Long versione) {
		StringBuffer stringa = new StringBuffer();
		stringa.append("delete from Dbcgo_file_Penali where id_processo = :id_processo and versione = :versione ");
		if (tipo_file != null) {
			stringa.append(" and tipo_file = :tipo_file");
		}

		Query query = filePenaliDAO.getSession().createSQLQuery(stringa.toString());

		query.setParameter("id_processo", id_processo);
		if (tipo_file != null) {
			query.setParameter("tipo_file", tipo_file);
		}
		query.setParameter("versione", versione);

		query.executeUpdate();

	}

	/**
	 * Stores an uploaded xls as version 0. For an OK or EVASO process, it resets the step and
	 * those after it, keeps the old copy as version 1 until consolidation, and inserts the new
	 * one. For any other state, the unconsolidated version 0 is simply replaced.
	 */
	public void handleUpload(int step, byte[] myFile, String idProcesso, String operatore, String processo,
							 String tipoSla) throws Exception {
		DbcgoProcessoPenali dbcgoProcessoPenali = getProcesso(idProcesso);
		List files;
		if (dbcgoProcessoPenali != null) {
			if (dbcgoProcessoPenali.getStato().equals(new Long(STATO_OK)) ||
					dbcgoProcessoPenali.getStato().equals(new Long(STATO_EVASO))) {
				//STATO
				// A) Rimetto in LAVORAZIONE tutti gli step
				// B) Aggiorno il file
				// C) Metto - 0+ NUOVA versione del file e l'altra versionata a 1
				// D) Fine
				updateStatoViaHQL(dbcgoProcessoPenali.getId().getMeseRiferimento().toString(), operatore, processo,
						tipoSla, dbcgoProcessoPenali.getId().getAnno().toString(), step, NO,
						NO);
				files = getFilePenali(dbcgoProcessoPenali.getIdProcesso(), XLS,
						new Long(0L));
				DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
				if (files.get(0) != null) {
					dbcgoFilePenali = (DbcgoFilePenali) files.get(0);
				} else {
					throw new Exception("nessun file trovato!!!:" + dbcgoProcessoPenali.getIdProcesso());
				}
				updateFilePenali(dbcgoFilePenali.getId().getVersione().toString(),
						dbcgoFilePenali.getId().getIdProcesso().toString(), dbcgoFilePenali.getId().getTipoFile(), "1");
				saveFilePenali(myFile, NO, XLS, new Long(idProcesso),
						new Long("0"));
			} else {
				// An in-progress process keeps no history, so the existing version 0 is deleted
				// before the upload is inserted.
				deleteFilePenali(new Long(idProcesso), XLS,
						new Long(0L));
				saveFilePenali(myFile, NO, XLS, idProcesso, "0");
			}
		} else {
			saveFilePenali(myFile, NO, XLS, idProcesso, "0");
		}
	}

	/**
	 * Same flow as handleUpload, but for csv files; only STATO_OK triggers versioning, so an EVASO
	 * process goes through delete-and-replace.
	 */
	public void handleUploadCsvDonor(int step, byte[] myFile, String idProcesso, String operatore, String processo,
									 String tipoSla) throws Exception {
		DbcgoProcessoPenali dbcgoProcessoPenali = getProcesso(idProcesso);
		List files;
		if (dbcgoProcessoPenali != null) {
			if (dbcgoProcessoPenali.getStato().equals(new Long(STATO_OK))) {
				//STATO
				// A) Rimetto in LAVORAZIONE tutti gli step
				// B) Aggiorno il file
				// C) Metto - 0+ NUOVA versione del file e l'altra versionata a 1
				// D) Fine
				updateStatoViaHQL(dbcgoProcessoPenali.getId().getMeseRiferimento().toString(), operatore, processo,
						tipoSla, dbcgoProcessoPenali.getId().getAnno().toString(), step, NO,
						NO);
				files = getFilePenali(dbcgoProcessoPenali.getIdProcesso(), CSV,
						new Long(0L));
				DbcgoFilePenali dbcgoFilePenali = new DbcgoFilePenali();
				if (files.get(0) != null) {
					dbcgoFilePenali = (DbcgoFilePenali) files.get(0);
				} else {
					throw new Exception("nessun file trovato!!!:" + dbcgoProcessoPenali.getIdProcesso());
				}
				updateFilePenali(dbcgoFilePenali.getId().getVersione().toString(),
						dbcgoFilePenali.getId().getIdProcesso().toString(), dbcgoFilePenali.getId().getTipoFile(), "1");
				saveFilePenali(myFile, NO, CSV,
						new Long(idProcesso), new Long("0"));
			} else {
				deleteFilePenali(new Long(idProcesso), CSV,
						new Long(0L));
				saveFilePenali(myFile, NO, CSV, idProcesso, "0");
			}
		} else {
			saveFilePenali(myFile, NO, CSV, idProcesso, "0");
		}
	}

	/**
	 * Both report methods delegate to a new GestioneXlsBusiness and return its bytes unchanged.
	 */
	public byte[] generaReportSintesi(String trimestre, String anno) {
		GestioneXlsBusiness business = new GestioneXlsBusiness();
		return business.generaReportSintesi(trimestre, anno);
	}

	public byte[] generaReportSintesiMensile(String trimestre, String anno) {
		GestioneXlsBusiness business = new GestioneXlsBusiness();
		return business.generaReportSintesiMensile(trimestre, anno);

	}

	/**
	 * Sets is_consolidato to Y for the exact process, type and version; consolidaProcesso calls it
	 * after purging version 1.
	 */
	void updateFilePenaliConsolidato(String versione, String id_processo, String tipo_file) {
		Query query = filePenaliDAO.getSession().createSQLQuery("update Dbcgo_file_Penali " +
				"set is_consolidato = 'Y' where id_processo = :id_processo and tipo_file = :tipo_file and " +
				"versione = :versione");

		query.setParameter("id_processo", id_processo);
		query.setParameter("tipo_file", tipo_file);
		query.setParameter("versione", versione);

		query.executeUpdate();

	}
}
