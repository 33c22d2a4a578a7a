-- Tables of the megasoft.util stand-ins.

-- The program's settings read by AppliParameters (LocalFindModule.getAppliParameters().getParameter(cle)).
create table if not exists parametre_appli (
  cle varchar(100) not null primary key,
  valeur varchar(2000)
);

-- The key counters of GlobalKeyProvider / DistributedKeyProvider: one row per category and site
-- (code = "<categorie>/<site>"), valeur = the last code given.
create table if not exists compteur (
  code varchar(50) not null primary key,
  agence_depart varchar(50),
  agence_arrivee varchar(50),
  nomtable varchar(100),
  valeur bigint not null default 0,
  code_createur varchar(50),
  code_modificateur varchar(50),
  date_creation varchar(50),
  date_derniere_maj varchar(50),
  Signature varchar(255)
);

-- The legal prints of an object (ReportableAdapter.traceLegalReport): the first print of a validated
-- object is the original, the next ones are copies (getPrintedVersionLabel).
create table if not exists impressionlegale (
  codeobjet int not null,
  code_document int not null,
  type_impression int,
  date_impression varchar(10),
  heure_impression varchar(8),
  index (codeobjet, code_document)
);
